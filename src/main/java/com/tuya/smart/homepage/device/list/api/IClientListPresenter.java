package com.tuya.smart.homepage.device.list.api;

/**
 * The home list's actions: a(holder) the room page holder, e() add device, f() switch the list
 * style, g() room management, h() family settings; c() is no longer used.
 */
public interface IClientListPresenter {
    void a(IRoomIdHolder roomIdHolder);

    @Deprecated
    void c();

    void e();

    void f();

    void g();

    void h();
}
