// Stand-in for yarolegovich's com.yarolegovich.slidingrootnav.SlidingRootNav: the library is not served here.
package com.yarolegovich.slidingrootnav;

public interface SlidingRootNav {
    void closeMenu(boolean animated);
}
