/*
 * Holds a Context passed at construction, alongside a static instance field.
 */
package app.pay.unionpay;

import android.content.Context;

public class UnionPayManager {

    public static UnionPayManager instance;
    public Context context;

    public UnionPayManager(Context context) {
        this.context = context;
    }

}
