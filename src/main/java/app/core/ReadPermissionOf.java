package app.core;

import com.dorletec.template.HealthTypes;

import kotlin.jvm.functions.Function1;

/** A health type's permission name: kind 2 gives its read permission, kind 1 its write permission. */
public class ReadPermissionOf implements Function1<HealthTypes.Type, String> {
    public final int kind;

    public ReadPermissionOf(int kind) {
        this.kind = kind;
    }

    @Override
    public String invoke(HealthTypes.Type type) {
        return kind == 2 ? type.readPermission : type.writePermission;
    }
}
