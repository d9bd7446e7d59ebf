/*
 * Supplies a version string for the version check.
 */
package com.talverix.hyeducation.iview;

public interface ICheckVersioin {
    String getVersion();
}
