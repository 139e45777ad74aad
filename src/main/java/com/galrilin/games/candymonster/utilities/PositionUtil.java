package com.galrilin.games.candymonster.utilities;

import android.graphics.Point;

import com.galrilin.games.candymonster.others.Constants;

import org.anddev.andengine.entity.shape.RectangularShape;

/**
 * Ways to place a shape, each moving it along one axis (ALIGN_CENTER along both). The SCREEN
 * constants measure against the 800x480 screen; the others against a reference shape, a point, or
 * the screen when no reference is given. The offset moves the shape inwards from an edge it aligns
 * with, away from a shape it stands beside, and along the axis when centring.
 */
public enum PositionUtil {
    ALIGN_SCREEN_LEFT(true), ALIGN_SCREEN_RIGHT(true), ALIGN_SCREEN_TOP(true), ALIGN_SCREEN_BOTTOM(true),
    CENTER_SCREEN_HORIZONTAL(true),
    ALIGN_LEFT(false), ALIGN_RIGHT(false), TO_LEFT_OF(false), TO_RIGHT_OF(false),
    ALIGN_CENTER_VERTICAL(false), ALIGN_CENTER(false);

    private final boolean toScreen;

    PositionUtil(boolean toScreen) {
        this.toScreen = toScreen;
    }

    public static void position(PositionUtil position, RectangularShape shape, float offset, RectangularShape ref) {
        if (ref == null || position.toScreen) {
            place(position, shape, offset, 0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);
        } else {
            place(position, shape, offset, ref.getX(), ref.getY(), ref.getWidth(), ref.getHeight());
        }
    }

    public static void positionPoint(PositionUtil position, RectangularShape shape, float offset, Point point) {
        place(position, shape, offset, point.x, point.y, 0, 0);
    }

    private static void place(PositionUtil position, RectangularShape shape, float offset,
                              float refX, float refY, float refW, float refH) {
        float x = shape.getX();
        float y = shape.getY();
        float w = shape.getWidth();
        float h = shape.getHeight();
        switch (position) {
            case ALIGN_SCREEN_LEFT:
            case ALIGN_LEFT:
                x = refX + offset;
                break;
            case ALIGN_SCREEN_RIGHT:
            case ALIGN_RIGHT:
                x = refX + refW - w - offset;
                break;
            case ALIGN_SCREEN_TOP:
                y = refY + offset;
                break;
            case ALIGN_SCREEN_BOTTOM:
                y = refY + refH - h - offset;
                break;
            case CENTER_SCREEN_HORIZONTAL:
                x = refX + (refW - w) / 2 + offset;
                break;
            case TO_LEFT_OF:
                x = refX - w - offset;
                break;
            case TO_RIGHT_OF:
                x = refX + refW + offset;
                break;
            case ALIGN_CENTER_VERTICAL:
                y = refY + (refH - h) / 2 + offset;
                break;
            case ALIGN_CENTER:
                x = refX + (refW - w) / 2 + offset;
                y = refY + (refH - h) / 2 + offset;
                break;
        }
        shape.setPosition(x, y);
    }
}
