/*
 * Client-side event handlers that link player input, ticks and tooltips to the mod's client
 * animation and stamina classes. Interaction input is routed in a fixed order: off-hand use, then
 * main-hand heavy-weapon abilities, then combat weapon attacks. For an attack, a local swing is
 * started first and only then is an AttackIntentPayload with that swing number sent to the server.
 * Each pre-tick drains inspect key presses and then advances stamina and every animation in a set
 * order. Each post-tick keeps the warhammer smash movement lock in place. The tooltip handlers
 * only rewrite displayed text.
 */
package net.tellavia.tailstechscombat.client;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.GatherEffectScreenTooltipsEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.tellavia.tailstechscombat.combat.CombatEnchantments;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;
import net.tellavia.tailstechscombat.effect.StanceStatusEffect;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;
import net.tellavia.tailstechscombat.network.AttackIntentPayload;

/**
 * Client-side combat handling: tooltips, weapon input and per-tick animation updates.
 */
@EventBusSubscriber(modid = "tailstechs_combat", value = Dist.CLIENT)
public final class CombatClientEvents {
    private CombatClientEvents() {
    }

    /**
     * Inserts the stance's bonus text directly beneath the effect name.
     */
    @SubscribeEvent
    public static void onEffectTooltip(GatherEffectScreenTooltipsEvent event) {
        if (event.getEffectInstance().getEffect().value() instanceof StanceStatusEffect stance) {
            // The index min(1, size) puts the bonus after the first tooltip line, or at index 0
            // when the tooltip is empty.
            event.getTooltip().add(
                    Math.min(1, event.getTooltip().size()),
                    stance.getBonusText().copy().withStyle(ChatFormatting.BLUE));
        }
    }

    /**
     * Adds the Sharpness bonus to the attack damage line of combat weapon tooltips.
     *
     * The line may be nested among sibling components, so the whole component
     * tree is searched and the first matching line is replaced.
     */
    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (!LongswordWeapons.isCombatWeapon(stack)) {
            return;
        }

        int sharpness = CombatEnchantments.level(stack, Enchantments.SHARPNESS);
        if (sharpness <= 0) {
            return;
        }

        double bonus = 1.0D + 0.5D * (sharpness - 1);
        List<Component> tooltip = event.getToolTip();
        // Lines are scanned from the top, and only the first line that yields a replacement is
        // changed before returning.
        for (int lineIndex = 0; lineIndex < tooltip.size(); lineIndex++) {
            Component replacement = includeSharpnessInAttackDamage(
                    tooltip.get(lineIndex), bonus);
            if (replacement != null) {
                tooltip.set(lineIndex, replacement);
                return;
            }
        }
    }

    private static Component includeSharpnessInAttackDamage(
            Component component, double bonus) {
        // Only the "attribute.modifier.equals.0" form is matched, and only when one of its
        // arguments is the attack-damage name. The arguments are cloned so the original
        // component's array stays untouched.
        if (component.getContents() instanceof TranslatableContents translatable
                && translatable.getKey().equals("attribute.modifier.equals.0")
                && containsAttackDamageName(translatable.getArgs())) {
            Object[] arguments = translatable.getArgs().clone();
            try {
                // The first argument is parsed as the shown number. For example "7" with a bonus
                // of 2.0 is formatted as 9. If parsing fails, this component returns null at once
                // and its siblings are not searched.
                double display = Double.parseDouble(arguments[0].toString());
                arguments[0] = ItemAttributeModifiers.ATTRIBUTE_MODIFIER_FORMAT
                        .format(display + bonus);
            } catch (NumberFormatException ignored) {
                return null;
            }

            // The line is rebuilt with the same key and style, and copies of the original siblings
            // are added so the rest of the line is kept.
            MutableComponent replacement = Component.translatable(
                    translatable.getKey(), arguments)
                    .withStyle(component.getStyle());
            component.getSiblings().forEach(child -> replacement.append(child.copy()));
            return replacement;
        }

        // When this node does not match, its siblings are searched depth-first. The first sibling
        // that returns a replacement is swapped into a plainCopy of this node, and the other
        // siblings are appended as copies in their original order.
        for (int childIndex = 0; childIndex < component.getSiblings().size(); childIndex++) {
            Component replacementChild = includeSharpnessInAttackDamage(
                    component.getSiblings().get(childIndex), bonus);
            if (replacementChild == null) {
                continue;
            }

            MutableComponent replacement = component.plainCopy();
            for (int copyIndex = 0; copyIndex < component.getSiblings().size(); copyIndex++) {
                replacement.append(copyIndex == childIndex
                        ? replacementChild
                        : component.getSiblings().get(copyIndex).copy());
            }
            return replacement;
        }

        return null;
    }

    private static boolean containsAttackDamageName(Object[] arguments) {
        for (Object argument : arguments) {
            if (argument instanceof Component component
                    && component.getContents() instanceof TranslatableContents translatable
                    && translatable.getKey().equals("attribute.name.generic.attack_damage")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The checks run in order, and the first branch that applies returns. A dead player stops
     * everything, while a null player still reaches the player-free cancel. For example, a
     * longsword in the off hand takes the use key ahead of a warhammer in the main hand.
     */
    @SubscribeEvent
    public static void onInteraction(final InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null && !minecraft.player.isAlive()) {
            return;
        }
        if (event.isAttack() || event.isUseItem()) {
            ClientInspectAnimation.cancel();
        }
        // A held shield keeps the use key for itself.
        if (event.isUseItem() && minecraft.player != null
                && LongswordWeapons.hasShieldEquipped(minecraft.player)) {
            return;
        }
        // A main-hand use is sent to the off-hand item instead: the swing is suppressed and the
        // event is cancelled so the main-hand use does not also fire. offhandAbilityReady
        // returning true also means gameMode is not null.
        if (event.isUseItem()
                && event.getHand() == InteractionHand.MAIN_HAND
                && offhandAbilityReady(minecraft)) {
            event.setSwingHand(false);
            minecraft.gameMode.useItem(minecraft.player, InteractionHand.OFF_HAND);
            event.setCanceled(true);
            return;
        }

        // The warhammer smash and the halberd hook need an empty off hand, while the club trick
        // below does not.
        if (event.isUseItem()
                && event.getHand() == InteractionHand.MAIN_HAND
                && minecraft.player != null
                && LongswordWeapons.heavyFamily(minecraft.player.getMainHandItem())
                        == HeavyWeaponItem.Family.WARHAMMER
                && minecraft.player.getOffhandItem().isEmpty()) {
            event.setSwingHand(false);
            event.setCanceled(true);
            ClientWarhammerSmashAnimation.start();
            return;
        }

        if (event.isUseItem()
                && event.getHand() == InteractionHand.MAIN_HAND
                && minecraft.player != null
                && LongswordWeapons.heavyFamily(minecraft.player.getMainHandItem())
                        == HeavyWeaponItem.Family.HALBERD
                && minecraft.player.getOffhandItem().isEmpty()) {
            event.setSwingHand(false);
            event.setCanceled(true);
            ClientHalberdHookAnimation.start();
            return;
        }

        if (event.isUseItem()
                && event.getHand() == InteractionHand.MAIN_HAND
                && minecraft.player != null
                && LongswordWeapons.heavyFamily(minecraft.player.getMainHandItem())
                        == HeavyWeaponItem.Family.CLUB) {
            event.setSwingHand(false);
            event.setCanceled(true);
            ClientClubTrickAnimation.start();
            return;
        }

        // The event is cancelled before any early return. So while a smash is active, or when
        // stamina is empty, the click does nothing at all instead of falling back to a vanilla
        // attack.
        if (event.isAttack()
                && minecraft.player != null
                && LongswordWeapons.isCombatWeapon(minecraft.player.getMainHandItem())) {
            // Combat weapons replace the vanilla attack and swing with their own animation.
            event.setSwingHand(false);
            event.setCanceled(true);
            // No attack while the warhammer smash is playing.
            if (ClientWarhammerSmashAnimation.active()) {
                return;
            }
            // An attack interrupts a club trick and a guard.
            ClientClubTrickAnimation.cancel();
            if (ClientGuardAnimation.preventsAttack()) {
                ClientGuardAnimation.cancelForAttack();
            }
            // A stamina value of zero or below blocks the swing, but the club trick and guard have
            // already been cancelled above.
            if (ClientStaminaState.get() <= 0.0F) {
                return;
            }
            // Start the swing locally before notifying the server.
            if (!ClientAttackAnimation.start()) {
                return;
            }

            PacketDistributor.sendToServer(new AttackIntentPayload(
                    ClientAttackAnimation.swing()));
            return;
        }

    }

    /**
     * A longsword in the off hand is always ready. A rapier needs stamina above zero and no
     * cooldown on its item. A missing player or game mode returns false.
     */
    private static boolean offhandAbilityReady(Minecraft minecraft) {
        if (minecraft.player == null || minecraft.gameMode == null) {
            return false;
        }

        ItemStack offhand = minecraft.player.getOffhandItem();
        if (LongswordWeapons.isLongsword(offhand)) {
            return true;
        }
        return LongswordWeapons.isRapier(offhand)
                && ClientStaminaState.get() > 0.0F
                && !minecraft.player.getCooldowns().isOnCooldown(offhand.getItem());
    }

    @SubscribeEvent
    public static void onClientTick(final ClientTickEvent.Pre event) {
        Minecraft minecraft = Minecraft.getInstance();
        // Clicks are consumed in a loop, so several inspect presses queued within one tick each
        // call start.
        while (CombatKeyMappings.INSPECT.consumeClick()) {
            ClientInspectAnimation.start();
        }
        // Hitbox debugging starts its tick first. Stamina is animated before it regenerates, and
        // then each animation is ticked in this fixed order.
        ClientCombatHitboxDebug.beginTick();
        ClientStaminaState.animate();
        ClientStaminaState.tickRegeneration();
        ClientGuardAnimation.tick();
        ClientAttackAnimation.tick();
        ClientClubTrickAnimation.tick();
        ClientHalberdHookAnimation.tick();
        ClientWarhammerSmashAnimation.tick();
        ClientInspectAnimation.tick();
        ClientSwordSweep.tick();
    }

    @SubscribeEvent
    public static void onClientTickPost(final ClientTickEvent.Post event) {
        // This runs after the tick's own updates, so the smash lock is applied again after
        // anything that changed movement during the tick.
        ClientWarhammerSmashAnimation.maintainMovementLock();
    }
}
