// Stand-in for Minecraft's EnumProperty: a block-state property taking enum values.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.List;

/** Some or all values of an enum. */
public class EnumProperty<T extends Enum<T>> extends Property<T> {
    protected EnumProperty(String name, List<T> values) {
        super(name, values);
    }

    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> type) {
        return new EnumProperty<>(name, Arrays.asList(type.getEnumConstants()));
    }
}
