package com.quasalia.profile;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import com.quasalia.AppTestBase;
import com.quasalia.R;
import com.quasalia.stub.StubServer;
import com.quasalia.ui.BaoLiaoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BaoLiaoTest extends AppTestBase {
    @Test
    public void aTipOffIsSubmittedAndConfirmed() throws Exception {
        BaoLiaoActivity screen = launch(BaoLiaoActivity.class, null);
        Button submit = screen.findViewById(R.id.baoliao_submit);
        ((EditText) screen.findViewById(R.id.baoliao_product_name)).setText("保温杯");
        ((EditText) screen.findViewById(R.id.baoliao_product_url)).setText("http://127.0.0.1:18765/item/42");
        assertTrue(submit.isEnabled());
        // A refusal, then a failed post: each shows and Submit can be tapped again.
        server.answers.put("baoLiao", "{\"rt\":0,\"msg\":\"已有人爆料\"}");
        submit.performClick();
        assertFalse(submit.isEnabled());
        assertTrue(settleUntil(submit::isEnabled, 5000));
        assertEquals("已有人爆料", ShadowToast.getTextOfLatestToast());
        server.answers.remove("baoLiao");
        server.failing.add("baoLiao");
        submit.performClick();
        assertTrue(settleUntil(submit::isEnabled, 5000));
        server.failing.remove("baoLiao");
        submit.performClick();
        assertTrue(settleUntil(screen::isFinishing, 5000));
        StubServer.Request sent = server.requestsTo("baoLiao").get(2);
        assertEquals("保温杯", sent.params.get("ProductName"));
        assertEquals("http://127.0.0.1:18765/item/42", sent.params.get("ProductUrl"));
        assertEquals("爆料成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsAreRefusedAndLeavingWithTextAsksFirst() {
        BaoLiaoActivity screen = launch(BaoLiaoActivity.class, null);
        Button submit = screen.findViewById(R.id.baoliao_submit);
        ((EditText) screen.findViewById(R.id.baoliao_product_name)).setText("保温杯");
        ((EditText) screen.findViewById(R.id.baoliao_product_url)).setText("   ");
        assertFalse(submit.isEnabled());

        screen.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(screen.isFinishing());
        ask.findViewById(R.id.btn_dialog_left).performClick();
        assertTrue(screen.isFinishing());
    }
}
