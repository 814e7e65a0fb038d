package com.dalvatia.bridge;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.andview.refreshview.XRefreshView;
import com.dalvatia.BrowerActivity;
import com.dalvatia.CommonProductActivity;
import com.dalvatia.ShareJsBridge;
import com.quasalia.R;
import com.quasalia.entity.Recommand;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DocumentBridgeTest extends BridgeTestBase {

    static ShareJsBridge document(WebView web) {
        return (ShareJsBridge) shadowOf(web).getJavascriptInterface("DOCUMENT");
    }

    @Test
    public void thePageCopiesItsShareLinkOrTheProductsOwn() {
        String userId = logIn();
        Recommand product = new Recommand();
        product.setID("6001");
        product.setSid(9);
        product.setSourceMall("京东");
        product.setMallName("京东");
        product.setShareTitle("保温杯");
        product.setShareContent("好杯子");
        product.setShareUrl("http://127.0.0.1:18765/share/6001");
        Intent intent = new Intent(app, CommonProductActivity.class);
        intent.putExtra("project_info", product);
        intent.putExtra("web_link", "http://127.0.0.1:18765/item/6001?");
        WebView web = webViewOf(launch(CommonProductActivity.class, intent));
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        document(web).setShare("0", "", "", "新品", "", "http://127.0.0.1:18765/s/9", "", "0", "2");
        assertEquals("http://127.0.0.1:18765/share/6001?unid=" + userId, clip.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        document(web).setShare("0", "", "", "新品", "", "http://127.0.0.1:18765/s/9", "上新", "0", "2");
        assertEquals("http://127.0.0.1:18765/s/9?unid=" + userId, clip.getText().toString());
    }

    @Test
    public void thePageTurnsPullToRefreshOnAndOff() {
        BrowerActivity a = browser();
        WebView web = webViewOf(a);
        XRefreshView refresh = a.findViewById(R.id.refresh_view);
        assertFalse(refresh.isEnabled());
        document(web).getParamIsNeedPrv("true");
        lastScript(web);
        assertTrue(refresh.isEnabled());
        document(web).getParamIsNeedPrv("1");
        lastScript(web);
        assertFalse(refresh.isEnabled());
        document(web).getParamIsNeedPrv("true");
        document(web).getParamIsNeedPrv("");
        lastScript(web);
        assertFalse(refresh.isEnabled());
    }
}
