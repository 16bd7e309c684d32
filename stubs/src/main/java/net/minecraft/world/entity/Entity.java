// Stand-in for Minecraft's net.minecraft.world.entity.Entity, for running the mods without the game.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Any object in a level: id, UUID, position, rotation, motion, box and NeoForge's
 * persistent data. Ticking moves it by its motion, which then slows down.
 */
public class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private AABB bb;
    private CompoundTag persistentData;
    private Entity vehicle;
    private boolean removed;
    private boolean sprinting;
    private boolean shiftKeyDown;
    protected final RandomSource random = RandomSource.create();

    public int tickCount;
    public int invulnerableTime;
    /** Set when the motion changed on the server and should be sent to clients. */
    public boolean hurtMarked;
    public boolean hasImpulse;
    private boolean onGround = true;
    private double groundY;
    private int airSupply = 300;
    /** Fluid tags the eyes are in; the stand-in level has no fluids, so the host sets this when it wants one. */
    public final Set<TagKey<Fluid>> fluidOnEyes = new HashSet<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.bb = makeBoundingBox();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return DAMAGE_SOURCES;
    }

    // Position and rotation.
    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x, position.y, position.z);
    }

    public void setPos(double x, double y, double z) {
        setPos(new Vec3(x, y, z));
    }

    /** Places the entity; there is no terrain, so the height it is placed at is its ground. */
    public void setPos(Vec3 pos) {
        this.position = pos;
        this.groundY = pos.y;
        this.bb = makeBoundingBox();
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = Math.clamp(xRot, -90.0F, 90.0F);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public void addDeltaMovement(Vec3 added) {
        setDeltaMovement(deltaMovement.add(added));
    }

    public boolean onGround() {
        return onGround;
    }

    // Size and look.
    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public float getEyeHeight() {
        // Always 85% of the height here; the game gives some types their own eye height, such as
        // 1.62 for a standing player instead of 1.53.
        return getBbHeight() * 0.85F;
    }

    public Vec3 getEyePosition() {
        return position.add(0.0, getEyeHeight(), 0.0);
    }

    public Vec3 getEyePosition(float partialTick) {
        // The partial tick is ignored here; the game blends the previous and current position.
        return getEyePosition();
    }

    public double getEyeY() {
        return position.y + getEyeHeight();
    }

    public Vec3 getLookAngle() {
        return getViewVector(1.0F);
    }

    public Vec3 getViewVector(float partialTick) {
        return Vec3.directionFromRotation(getXRot(), getYRot());
    }

    protected AABB makeBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(position.x - half, position.y, position.z - half,
                position.x + half, position.y + getBbHeight(), position.z + half);
    }

    public AABB getBoundingBox() {
        return bb;
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    public double distanceToSqr(Vec3 point) {
        return position.distanceToSqr(point);
    }

    // State.
    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Marks the entity removed and takes it out of its level. */
    public void discard() {
        removed = true;
        if (level != null) {
            level.removeEntity(this);
        }
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isCrouching() {
        return shiftKeyDown;
    }

    // Air and fluids.
    public int getAirSupply() {
        return airSupply;
    }

    public void setAirSupply(int airSupply) {
        this.airSupply = airSupply;
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public boolean isEyeInFluid(TagKey<Fluid> fluid) {
        return fluidOnEyes.contains(fluid);
    }

    // Riding.
    public boolean isPassenger() {
        return vehicle != null;
    }

    public boolean startRiding(Entity vehicle) {
        if (vehicle == this) {
            return false;
        }
        // Only the rider records the vehicle here; the game also adds the rider to the vehicle's
        // passengers and asks whether the vehicle accepts it.
        this.vehicle = vehicle;
        return true;
    }

    public void stopRiding() {
        vehicle = null;
    }

    // Data.
    /** NeoForge's per-entity data that mods may store anything in. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    /** Plain entities take no damage; living entities override this. */
    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    /** One game tick: count it, count down the hurt cooldown, move by the motion and slow it down. */
    public void tick() {
        tickCount++;
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        // Every entity moves here; in the game the base tick does not move an entity, and
        // subclasses move themselves.
        move();
    }

    /**
     * Moves by the motion. Above its ground height the entity falls (0.08 per tick); horizontal
     * motion slows to 60% per tick on the ground and 91% in the air.
     */
    protected void move() {
        if (deltaMovement.lengthSqr() < 1.0E-10 && onGround) {
            deltaMovement = Vec3.ZERO;
            return;
        }
        Vec3 next = position.add(deltaMovement);
        double dy = deltaMovement.y - 0.08;
        if (next.y <= groundY) {
            next = new Vec3(next.x, groundY, next.z);
            dy = 0.0;
            onGround = true;
        } else {
            onGround = false;
        }
        position = next;
        bb = makeBoundingBox();
        double friction = onGround ? 0.6 : 0.91;
        deltaMovement = new Vec3(deltaMovement.x * friction, dy, deltaMovement.z * friction);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + type + " #" + id + " at " + position + "]";
    }
}
