package com.tuya.smart.homepage.view.classic.widget;

/** The head of the classic home page, released with the page. */
public interface IHomeHeadView {
    void destroy();
}
