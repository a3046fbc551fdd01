/*
 * Drives layout grouping, view-matrix, insets, icon-tint and ordered-registry helpers under
 * Robolectric. Each test builds real views or plain objects, calls one helper area and checks the
 * state left behind.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidxPiecesTest {
    /**
     * Material Components widgets such as TextInputLayout check for a Material theme when created,
     * so every view here is built from this wrapper.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light);

    @Test
    public void connectedWidgetsAreGroupedPerOrientationAndGroupsMerge() {
        LayoutWidget a = new LayoutWidget(), b = new LayoutWidget(), c = new LayoutWidget(), d = new LayoutWidget();
        a.rightAnchor.dependents.add(b.leftAnchor);
        c.bottomAnchor.dependents.add(a.topAnchor);
        ArrayList<WidgetGroup> groups = new ArrayList<>();
        // Orientation 0 follows horizontal links from a, and a.right reaches b. The link from c's
        // bottom to a's top is vertical, so c keeps horizontal id -1.
        WidgetGroup row = ConstraintSolver.solve(a, 0, groups, null);
        assertEquals(Arrays.asList(a, b), row.widgets);
        assertEquals(row.id, b.horizontalGroupId);
        assertEquals(-1, c.horizontalGroupId);
        WidgetGroup column = ConstraintSolver.solve(c, 1, groups, null);
        assertEquals(Arrays.asList(c, a), column.widgets);
        assertEquals(column.id, a.verticalGroupId);

        // A helper holding b resolves to b's existing row and is appended to it.
        WidgetHelper barrier = new WidgetHelper();
        barrier.widgets = new LayoutWidget[] {b};
        barrier.widgetCount = 1;
        assertSame(row, ConstraintSolver.solve(barrier, 0, groups, null));
        // Passing other while solving b merges d's group into row: d is appended, takes row's id
        // and other leaves groups.
        WidgetGroup other = ConstraintSolver.solve(d, 0, groups, null);
        assertSame(row, ConstraintSolver.solve(b, 0, groups, other));
        assertEquals(Arrays.asList(a, b, barrier, d), row.widgets);
        assertEquals(row.id, d.horizontalGroupId);
        assertFalse(groups.contains(other));

        LayoutWidget.SizeBehaviour wrap = LayoutWidget.SizeBehaviour.WRAP_CONTENT, match = LayoutWidget.SizeBehaviour.MATCH_PARENT;
        // The check fails when all four are non-fixed; making the second one FIXED is enough for
        // it to pass.
        assertFalse(ConstraintSolver.canFix(wrap, wrap, match, match));
        assertTrue(ConstraintSolver.canFix(wrap, LayoutWidget.SizeBehaviour.FIXED, match, match));
    }

    @Test
    public void matricesMapBetweenViewAndWindowUntilTheMethodIsMissing() {
        FrameLayout parent = new FrameLayout(context);
        View child = new View(context);
        parent.addView(child);
        // The child sits at (10, 20) in a parent at the origin, so (1, 1) maps to (11, 21).
        parent.layout(0, 0, 100, 100);
        child.layout(10, 20, 30, 40);
        ViewMatrixHelper helper = new ViewMatrixHelper();
        Matrix matrix = new Matrix();
        helper.transformToGlobal(child, matrix);
        float[] point = {1, 1};
        matrix.mapPoints(point);
        assertEquals(11f, point[0], 0f);
        assertEquals(21f, point[1], 0f);
        // Applying the local transform to the global matrix cancels it, leaving identity.
        helper.transformToLocal(child, matrix);
        assertTrue(matrix.isIdentity());

        // After the platform method throws NoSuchMethodError the helper stops calling it, so the
        // next call for the real child leaves the matrix at identity.
        helper.transformToGlobal(new View(context) {
            @Override
            public void transformMatrixToGlobal(Matrix m) {
                throw new NoSuchMethodError();
            }
        }, matrix);
        helper.transformToGlobal(child, matrix);
        // The flag is static, so it is reset for later tests.
        ViewMatrixHelper.canUseTransformGlobal = true;
        assertTrue(matrix.isIdentity());
    }

    @Test
    public void detachedViewTakesAllSystemWindowInsets() {
        Rect insets = new Rect(1, 2, 3, 4), local = new Rect();
        // A detached view passes every inset to local and zeroes the incoming rect.
        WindowInsetsHelper.InsetsComputer.computeSystemInsets(new View(context), insets, local);
        assertEquals(new Rect(1, 2, 3, 4), local);
        assertEquals(new Rect(), insets);
    }

    /**
     * Keeps the received tint so tests can read it.
     */
    static final class Icon extends ColorDrawable {
        ColorStateList tint;

        @Override
        public void setTintList(ColorStateList tint) {
            this.tint = tint;
        }
    }

    @Test
    public void iconTintFollowsButtonStateAndIconWithoutListenersIsInert() {
        TextInputLayout layout = new TextInputLayout(context);
        CheckableImageButton button = new CheckableImageButton(context);
        Icon icon = new Icon();
        button.setImageDrawable(icon);
        // Entries are tried in order: checked gives red, and the empty set matches anything else
        // and gives blue. The unchecked button's icon therefore gets blue.
        ColorStateList tint = new ColorStateList(new int[][] {{android.R.attr.state_checked}, {}}, new int[] {Color.RED, Color.BLUE});
        IconTintHelper.applyIconTint(layout, button, tint, PorterDuff.Mode.SRC_IN);
        assertEquals(Color.BLUE, icon.tint.getDefaultColor());
        button.setChecked(true);
        IconTintHelper.applyStatefulTint(layout, button, tint);
        assertEquals(Color.RED, icon.tint.getDefaultColor());

        // Without a listener the button leaves focus and accessibility. With a long-click listener
        // it is focusable and long-clickable, yet neither clickable nor pressable.
        IconTintHelper.updateInteractionState(button, null);
        assertFalse(button.isFocusable());
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO, button.getImportantForAccessibility());
        IconTintHelper.updateInteractionState(button, v -> true);
        assertTrue(button.isFocusable() && button.isLongClickable());
        assertFalse(button.isClickable() || button.isPressable());
    }

    @Test
    public void creationExtrasKeepRegistrationOrder() {
        OrderedRegistry extras = new OrderedRegistry() {};
        extras.entries.put("b", 1);
        extras.entries.put("a", 2);
        assertEquals(Arrays.asList("b", "a"), new ArrayList<>(extras.entries.keySet()));
        assertTrue(OrderedRegistry.Defaults.INSTANCE.entries.isEmpty());
    }
}
