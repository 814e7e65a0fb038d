package com.dalvatia;

/**
 * What AndroidApi.aboutBlank hands to an IWebView screen: the link to open, its page type and
 * model, and either the base info (page type 20) or the JS callback name.
 */
public class BlankHtml {
    private String todoLink;
    private int todoPageType;
    private int model;
    private String baseInfo;
    private String callback;

    public String getTodoLink() {
        return todoLink;
    }

    public void setTodoLink(String todoLink) {
        this.todoLink = todoLink;
    }

    public int getTodoPageType() {
        return todoPageType;
    }

    public void setTodoPageType(int todoPageType) {
        this.todoPageType = todoPageType;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public String getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(String baseInfo) {
        this.baseInfo = baseInfo;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
