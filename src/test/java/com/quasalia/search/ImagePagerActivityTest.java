package com.quasalia.search;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.AppTestBase;
import com.quasalia.R;
import com.quasalia.ui.ImagePagerActivity;
import com.quasalia.ui.ShenMingActivity;
import com.quasalia.utils.ActivityNavigator;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ImagePagerActivityTest extends AppTestBase {
    private static final String PHOTO = "drawable://" + R.drawable.search_taobao_bg;

    /** Opens the viewer the way a screen showing pictures does. */
    private ImagePagerActivity open(int index, String... urls) {
        Activity from = launch(ShenMingActivity.class, null);
        ActivityNavigator.openImagePager(from, index, urls);
        return launch(ImagePagerActivity.class, nextStarted(from));
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void opensAtTheGivenImagePagesOnAndATapOnThePhotoButNotBesideItClosesIt() throws Exception {
        ImagePagerActivity activity = open(1, PHOTO, PHOTO, PHOTO);
        ViewPager pager = activity.findViewById(R.id.pager);
        TextView indicator = activity.findViewById(R.id.indicator);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", indicator.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());

        View page = pager.getChildAt(pager.getChildCount() - 1);
        ImageView photo = page.findViewById(R.id.image);
        settleUntil(() -> photo.getDrawable() != null, 3000);
        tap(photo, photo.getWidth() / 2f, 5);
        advance(500);
        assertFalse(activity.isFinishing());
        tap(photo, photo.getWidth() / 2f, photo.getHeight() / 2f);
        advance(500);
        assertTrue(activity.isFinishing());
    }
}
