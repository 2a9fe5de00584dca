/*
 * Holds a UCropView reference for the m.g0.a.l.c interface and adds no behavior of its own.
 */
package m.g0.a.p;

import com.yalantis.ucrop.view.UCropView;

public class d implements m.g0.a.l.c {
    public final UCropView a;

    public d(UCropView cropView) {
        this.a = cropView;
    }
}
