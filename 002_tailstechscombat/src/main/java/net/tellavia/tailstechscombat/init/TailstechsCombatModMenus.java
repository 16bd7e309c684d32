package net.tellavia.tailstechscombat.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.tellavia.tailstechscombat.world.inventory.WeaponstableMenu;

/**
 * Menu types of the mod; the client builds its side of the weapons table menu through the
 * two-argument constructor.
 */
public class TailstechsCombatModMenus {
    public static final DeferredRegister<MenuType<?>> REGISTRY =
            DeferredRegister.create(Registries.MENU, "tailstechs_combat");

    /**
     * FeatureFlags.VANILLA_SET makes the menu type available without any experimental feature
     * flag.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<WeaponstableMenu>> WEAPONSTABLE =
            REGISTRY.register("weaponstable", () -> new MenuType<>(WeaponstableMenu::new, FeatureFlags.VANILLA_SET));
}
