/*
 * One side or center point of a ConstraintWidget that can be linked to an anchor on another
 * widget, with a margin, a gone margin, a strength and a priority. connect stores the link after
 * isValidConnection approves the pair of types, unless the connection is forced, and a null target
 * disconnects instead. getMargin then picks the margin that is in effect from the visibility of
 * this anchor's owner and the target's owner. apply creates the solver variable on the first call
 * and resets it on later calls, while reset clears the link and the resolution node.
 */
package unnamed;

import android.view.View;

public class ConstraintAnchor {
    public final AnchorType anchorType;
    public final ConstraintWidget owner;
    public SolverVariable solver;
    public int margin = 0;
    /**
     * -1 means no gone margin, and getMargin only uses the value when it is above -1.
     */
    public int goneMargin = -1;
    public ConstraintAnchor target;
    /**
     * Starts as NONE, but reset() sets STRONG, so a reset anchor differs from a new one.
     */
    public Strength strength = Strength.NONE;
    public int priority;
    public ResolutionAnchor resolutionNode = new ResolutionAnchor(this);

    /**
     * The system argument is not read. The first call creates an unrestricted variable, and later
     * calls reuse it and reset its state.
     */
    public void apply(SolverCache system) {
        if(solver == null){
            solver = new SolverVariable(SolverVariable.Type.UNRESTRICTED, null);
        } else {
            solver.reset();
        }
    }


    public enum ResolutionMode {
        RELAXED,
        STRICT
    }

    public int getMargin() {
        // A gone owner takes no space, so its margin counts as 0.
        if (owner.getVisibility() == View.GONE) {
            return 0;
        }

        // Example: with margin 8, goneMargin 4 and a target whose owner is GONE, the result is 4.
        // With goneMargin -1 the same case returns 8.
        if (goneMargin > -1 && target != null && target.owner.getVisibility() == View.GONE) {
            return goneMargin;
        }

        return margin;
    }

    public ConstraintWidget getOwner() {
        return owner;
    }

    public ResolutionAnchor getResolutionNode() {
        return resolutionNode;
    }

    public SolverVariable getSolver() {
        return solver;
    }

    public Strength getStrength() {
        return strength;
    }

    public ConstraintAnchor getTarget() {
        return target;
    }

    public AnchorType getType() {
        return anchorType;
    }

    public boolean isConnected() {
        return target != null;
    }

    /**
     * Unlike connect(null, ...), which leaves strength NONE and priority 2, this sets strength
     * STRONG and priority 0.
     */
    public void reset() {
        target = null;
        margin = 0;
        goneMargin = -1;
        strength = Strength.STRONG;
        priority = 0;
        resolutionNode.reset();
    }

    @Override
    public String toString() {
        return owner.getDebugName() + ":" + anchorType.toString();
    }

    public enum AnchorType {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        BASELINE,
        CENTER,
        CENTER_X,
        CENTER_Y
    }

    public enum Strength {
        NONE,
        STRONG,
        WEAK
    }

    public ConstraintAnchor(ConstraintWidget owner, AnchorType type) {
        this.priority = 0;
        this.owner = owner;
        this.anchorType = type;
    }

    public int getPriority() {
        return priority;
    }

    public boolean connect(ConstraintAnchor toAnchor, int margin, Strength strength, int priority) {
        // Connects with no gone margin (-1) and without forcing, so incompatible anchor types
        // return false.
        return connect(toAnchor, margin, -1, strength, priority, false);
    }

    public boolean connect(ConstraintAnchor toAnchor, int margin, int goneMargin, Strength strength, int priority, boolean forceConnection) {
        // A null target clears the link: target null, margin 0, goneMargin -1, strength NONE and
        // priority 2. It always reports success.
        if (toAnchor == null) {
            this.target = null;
            this.margin = 0;
            this.goneMargin = -1;
            this.strength = Strength.NONE;
            this.priority = 2;
            return true;
        }
        if (!forceConnection && !this.isValidConnection(toAnchor)) {
            return false;
        }
        this.target = toAnchor;
        // Margins at or below zero are stored as 0, so -5 becomes 0. goneMargin is stored exactly
        // as given.
        if (margin > 0) {
            this.margin = margin;
        } else {
            this.margin = 0;
        }
        this.goneMargin = goneMargin;
        this.strength = strength;
        this.priority = priority;
        return true;
    }

    public boolean isValidConnection(ConstraintAnchor anchor) {
        if (anchor == null) {
            return false;
        }
        AnchorType type = anchor.getType();
        // Anchors of the same type always match, except BASELINE, which also needs both owners to
        // report a baseline.
        if (type == this.anchorType) {
            if (anchorType == AnchorType.BASELINE) {
                return anchor.getOwner().hasBaseline() && getOwner().hasBaseline();
            }
            return true;
        }
        switch (anchorType) {
            case CENTER:
                // CENTER accepts any other type except BASELINE, CENTER_X and CENTER_Y.
                return type != AnchorType.BASELINE &&
                        type != AnchorType.CENTER_X && type != AnchorType.CENTER_Y;
            case LEFT:
            case RIGHT:
                boolean isCompatible = type == AnchorType.LEFT ||
                        type == AnchorType.RIGHT;
                // A Guideline owner also accepts its CENTER_X anchor for horizontal sides. The TOP
                // and BOTTOM case does the same for CENTER_Y on vertical sides.
                if (anchor.getOwner() instanceof Guideline) {
                    return isCompatible || type == AnchorType.CENTER_X;
                }

                return isCompatible;
            case TOP:
            case BOTTOM:
                boolean isCompatible2 = type == AnchorType.TOP ||
                        type == AnchorType.BOTTOM;
                if (anchor.getOwner() instanceof Guideline) {
                    return isCompatible2 || type == AnchorType.CENTER_Y;
                }

                return isCompatible2;
            case BASELINE:
            case CENTER_X:
            case CENTER_Y:
            case NONE:
                // Not supported or inappropriate
                return false;
        }
        // Reached only for a constant that the switch doesn't handle, and every current constant
        // returns before this point.
        throw new AssertionError(anchorType.name());

    }
}
