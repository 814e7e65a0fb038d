package com.quasalia.tabs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.ui.FindActivity;
import com.quasalia.ui.LoginActivity;
import com.quasalia.ui.NewCaptureActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FindActivityTest extends TabTestBase {
    private RecyclerView list;

    private FindActivity open() throws Exception {
        FindActivity find = launchInTab("find", FindActivity.class);
        list = find.findViewById(R.id.find_list);
        View retry = find.findViewById(R.id.find_loading).findViewById(R.id.btn_submit_result);
        assertTrue(settleUntil(() -> list.getAdapter() != null || retry.getVisibility() == View.VISIBLE, 5000));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return find;
    }

    /** The entry (the view carrying the item's click) whose title is the given name. */
    private View entry(View view, String name) {
        if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
            while (view.getTag(R.id.find_group_data) == null) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = entry(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsBannerGroupsAndTipsAndATapMarksTheEntryRead() throws Exception {
        FindActivity find = open();
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(visibleTexts(list).containsAll(Arrays.asList("每日签到", "9块9包邮", "新人红包", "常见问题")));
        View newcomer = entry(list, "新人专享");
        assertEquals(View.VISIBLE, newcomer.findViewById(R.id.ivTxtRedCircleMsgTip).getVisibility());
        newcomer.performClick();
        assertTrue(settleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        assertNotNull(nextStarted(null));
        newcomer = entry(list, "新人专享");
        assertEquals(View.GONE, newcomer.findViewById(R.id.ivTxtRedCircleMsgTip).getVisibility());
        assertTrue(visibleTexts(newcomer).contains("新人专享精选"));

        entry(list, "每日签到").performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(null).getComponent().getClassName());
        find.findViewById(R.id.find_scan).performClick();
        assertEquals(NewCaptureActivity.class.getName(), nextStarted(find).getComponent().getClassName());
    }

    @Test
    public void aFailedLoadOffersARetryAndAnEmptyAnswerShowsNoEntries() throws Exception {
        server.failing.add("find");
        View loading = open().findViewById(R.id.find_loading);
        assertNull(list.getAdapter());
        assertEquals(View.VISIBLE, loading.getVisibility());
        server.failing.clear();
        loading.findViewById(R.id.btn_submit_result).performClick();
        assertTrue(settleUntil(() -> list.getAdapter() != null, 5000));
        assertEquals(View.GONE, loading.getVisibility());
        server.answers.put("find", "{\"rt\":1,\"result\":{\"FindingBanner\":[],\"FindingDetail\":[]}}");
        open();
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
