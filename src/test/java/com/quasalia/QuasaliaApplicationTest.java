package com.quasalia;

import android.app.Activity;

import com.quasalia.ui.AboutQuasaliaActivity;
import com.quasalia.ui.ShenMingActivity;

import org.junit.Test;

import java.util.LinkedList;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class QuasaliaApplicationTest extends AppTestBase {
    @Test
    public void finishAllClosesEveryOpenScreen() {
        Activity about = launch(AboutQuasaliaActivity.class, null);
        Activity statement = launch(ShenMingActivity.class, null);
        QuasaliaApplication.getInstance().finishAll();
        assertTrue(about.isFinishing());
        assertTrue(statement.isFinishing());
    }

    @Test
    public void finishExtraClosesOnlyTheGivenScreensAndSkipsClosedOnes() {
        Activity about = launch(AboutQuasaliaActivity.class, null);
        Activity statement = launch(ShenMingActivity.class, null);
        LinkedList<Activity> list = new LinkedList<>();
        list.add(about);
        list.add(null);
        QuasaliaApplication.getInstance().finishExtra(list);
        assertTrue(about.isFinishing());
        assertFalse(statement.isFinishing());
    }
}
