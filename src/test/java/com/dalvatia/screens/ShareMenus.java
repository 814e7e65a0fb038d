package com.dalvatia.screens;

import android.content.Context;

import com.quasalia.utils.AppSettings;
import com.quasalia.utils.ConfigUtil;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Stores the server's bottom-menu config (menu 14, the default, with every item) as the config service does. */
final class ShareMenus {
    static void store(Context context) {
        try {
            String configs = new String(Files.readAllBytes(Paths.get(System.getProperty("quasalia.server.data", "stubs/server/data"), "configs.json")), StandardCharsets.UTF_8);
            ConfigUtil.getInstance().updateBottomMenu(new JSONObject(configs), AppSettings.getInstance(context));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
