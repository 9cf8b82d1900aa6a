package com.tuya.smart.homepage.api;

/**
 * A presenter that the security module may serve.
 */
public interface ISecurityApiPresenter {
}
