// Stand-in for AndEngine's Entity (AndEngine is served by no registry). Nothing is drawn; each update
// steps the update handlers, then the entity modifiers, then the children. Local coordinates map to the
// parent's by scaling about the scale centre, rotating (degrees, clockwise on screen) about the
// rotation centre, then moving by (mX, mY).
package org.anddev.andengine.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * Follows AndEngine's entity tree and its chaining of coordinate conversion through parents. It
 * differs in the order an update steps things and in what reset restores.
 */
public class Entity implements IEntity {
	protected float mX;
	protected float mY;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX;
	protected float mScaleCenterY;
	protected float mRotation;
	protected float mRotationCenterX;
	protected float mRotationCenterY;
	protected float mRed = 1;
	protected float mGreen = 1;
	protected float mBlue = 1;
	protected float mAlpha = 1;
	protected boolean mCullingEnabled;
	protected boolean mIgnoreUpdate;
	protected int mZIndex;
	private IEntity mParent;
	// Copy-on-write: the update thread walks these while the UI thread may attach and detach.
	private final List<IEntity> mChildren = new CopyOnWriteArrayList<IEntity>();
	private final List<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<IEntityModifier>();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	// Tree

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	@Override
	public boolean hasParent() {
		return this.mParent != null;
	}

	@Override
	public void attachChild(final IEntity pEntity) {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
		pEntity.onAttached();
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (!this.mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		pEntity.onDetached();
		return true;
	}

	@Override
	public boolean detachSelf() {
		final IEntity parent = this.mParent;
		return parent != null && parent.detachChild(this);
	}

	@Override
	public int getChildCount() {
		return this.mChildren.size();
	}

	@Override
	public IEntity getChild(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	@Override
	public void onAttached() {
	}

	@Override
	public void onDetached() {
	}

	// Position, scale, rotation

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getScaleX() {
		return this.mScaleX;
	}

	public float getScaleY() {
		return this.mScaleY;
	}

	public void setScaleX(final float pScaleX) {
		this.mScaleX = pScaleX;
	}

	@Override
	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScaleCenterX(final float pScaleCenterX) {
		this.mScaleCenterX = pScaleCenterX;
	}

	public float getRotation() {
		return this.mRotation;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	// Colour, culling, z-index

	public float getAlpha() {
		return this.mAlpha;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void setCullingEnabled(final boolean pCullingEnabled) {
		this.mCullingEnabled = pCullingEnabled;
	}

	public int getZIndex() {
		return this.mZIndex;
	}

	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	// Modifiers and update handlers

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		return this.mEntityModifiers.remove(pEntityModifier);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	// Update

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		// AndEngine steps the entity modifiers before the update handlers. This stub steps the
		// handlers first, so a handler sees values from before this frame's modifiers have run.
		for (final IUpdateHandler handler : this.mUpdateHandlers) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished() && modifier.isRemoveWhenFinished()) {
				this.mEntityModifiers.remove(modifier);
			}
		}
		for (final IEntity child : this.mChildren) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** Restarts the modifiers and update handlers of this entity and its children. */
	@Override
	public void reset() {
		// Unlike AndEngine's Entity, whose reset also restores the initial position and the
		// default rotation, scale, colour and visibility, this stub only restarts modifiers and
		// handlers. Every transform and colour field keeps its current value.
		for (final IUpdateHandler handler : this.mUpdateHandlers) {
			handler.reset();
		}
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			modifier.reset();
		}
		for (final IEntity child : this.mChildren) {
			child.reset();
		}
	}

	// Coordinates

	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float sx = this.mScaleCenterX + (pX - this.mScaleCenterX) * this.mScaleX;
		final float sy = this.mScaleCenterY + (pY - this.mScaleCenterY) * this.mScaleY;
		final double rad = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		final float dx = sx - this.mRotationCenterX, dy = sy - this.mRotationCenterY;
		final float px = this.mX + this.mRotationCenterX + dx * cos - dy * sin;
		final float py = this.mY + this.mRotationCenterY + dx * sin + dy * cos;
		return this.mParent == null ? new float[] { px, py } : this.mParent.convertLocalToSceneCoordinates(px, py);
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] p = this.mParent == null ? new float[] { pX, pY } : this.mParent.convertSceneToLocalCoordinates(pX, pY);
		final double rad = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		final float dx = p[0] - this.mX - this.mRotationCenterX, dy = p[1] - this.mY - this.mRotationCenterY;
		final float rx = this.mRotationCenterX + dx * cos + dy * sin;
		final float ry = this.mRotationCenterY - dx * sin + dy * cos;
		return new float[] { this.mScaleCenterX + (rx - this.mScaleCenterX) / this.mScaleX, this.mScaleCenterY + (ry - this.mScaleCenterY) / this.mScaleY };
	}
}
