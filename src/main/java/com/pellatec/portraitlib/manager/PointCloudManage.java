/*
 * Eagerly created singleton that holds no state; getInstance always returns the same object.
 */
package com.pellatec.portraitlib.manager;

public class PointCloudManage {
    private static final PointCloudManage INSTANCE = new PointCloudManage();

    private PointCloudManage() {

    }

    public static PointCloudManage getInstance() {
        return INSTANCE;
    }
}
