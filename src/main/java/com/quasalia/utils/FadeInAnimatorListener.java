package com.quasalia.utils;

/**
 * Only a acts here, hiding the loading indicator. The b, c and d methods are empty.
 */
class FadeInAnimatorListener implements com.nineoldandroids.a.a.a_2 {

    final BottomTipDialog host;

    FadeInAnimatorListener(BottomTipDialog host) {
        this.host = host;
    }
    
    @Override
    public void a(com.nineoldandroids.a.a animation) {
        host.hideLoading();
    }

    @Override
    public void b(com.nineoldandroids.a.a animation) {
    }

    @Override
    public void c(com.nineoldandroids.a.a animation) {
    }

    @Override
    public void d(com.nineoldandroids.a.a animation) {        
    }

}
