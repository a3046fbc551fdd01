/*
 * Converts a matrix between a view's local and window-global coordinates through the platform View
 * methods. Each direction tries the call once and, if the method does not exist, switches itself
 * off for good.
 */
package app.core;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

public class ViewMatrixHelper extends ViewHelperBase {
    /**
     * These flags are static, so one NoSuchMethodError turns that direction off for every
     * instance; each flag covers one direction only.
     */
    public static boolean canUseTransformLocal = true;
    public static boolean canUseTransformGlobal = true;

    public static final class Api {
        public static void setAnimationMatrix(View view, Matrix matrix) {
            view.setAnimationMatrix(matrix);
        }

        public static void transformMatrixToLocal(View view, Matrix matrix) {
            view.transformMatrixToLocal(matrix);
        }

        public static void transformMatrixToGlobal(View view, Matrix matrix) {
            view.transformMatrixToGlobal(matrix);
        }
    }

    @SuppressLint({"NewApi"})
    public void transformToGlobal(View view, Matrix matrix) {
        if (canUseTransformGlobal) {
            try {
                Api.transformMatrixToGlobal(view, matrix);
            } catch (NoSuchMethodError unused) {
                canUseTransformGlobal = false;
            }
        }
    }

    @SuppressLint({"NewApi"})
    public void transformToLocal(View view, Matrix matrix) {
        if (canUseTransformLocal) {
            try {
                Api.transformMatrixToLocal(view, matrix);
            } catch (NoSuchMethodError unused) {
                canUseTransformLocal = false;
            }
        }
    }
}
