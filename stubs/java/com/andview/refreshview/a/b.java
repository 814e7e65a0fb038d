package com.andview.refreshview.a;

/**
 * Stand-in for XRefreshView's header interface (com.quasalia.view.xrefreshview.XRefreshLayout
 * implements it): a() hide, b() show, c() back to normal, d() ready to refresh (pulled past the
 * header's height), e() refreshing, f() refresh finished, a(fraction, offset, height) pulled.
 */
public interface b {
    int getHeaderHeight();

    void setRefreshTime(long lastRefreshTime);

    void a();

    void b();

    void c();

    void d();

    void e();

    void f();

    void a(double fraction, int offsetY, int headerHeight);
}
