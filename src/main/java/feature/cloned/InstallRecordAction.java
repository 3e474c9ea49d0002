/*
 * Installs the APK of the clone record held by an Install action through its owner fragment. It is
 * a no-argument Kotlin function object, so Kotlin code can pass and call it like a lambda.
 */
package feature.cloned;

import com.quabeno.app.data.local.entity.CloneRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstallRecordAction extends Lambda<Unit> implements Function0<Unit> {
    public final ClonedFragment owner;
    public final Action action;

    public InstallRecordAction(ClonedFragment owner, Action action) {
        // An arity of 0 matches Function0, which takes no arguments.
        super(0);
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final Unit invoke() {
        // action must be an Action.Install. Any other subtype throws ClassCastException here.
        CloneRecord record = ((Action.Install) action).record;
        owner.installApk(record);
        return Unit.INSTANCE;
    }
}
