package com.tuya.smart.homepage.api;

/**
 * Told by the homepage service: a() the network came back, b() rooms changed, d() the family's
 * devices changed and the home page must reload.
 */
public interface HomepageServiceListener {
    void a();

    void b();

    void d();
}
