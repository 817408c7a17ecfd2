/*
 * Lets a CustomTabEntity for FlycoTabLayout be defined by one method. getTabTitle is declared
 * abstract again here, so every subclass must provide it.
 */
package com.fs.ulearning.base;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Text-only tab: subclasses give the title, and both icons are 0 (none).
 */
public abstract class TabEnty implements CustomTabEntity {
    @Override
    public abstract String getTabTitle();

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
