/*
 * Gathers stateless helpers for drawing, measuring, text and expression evaluation, plus simple
 * implementations of several interfaces on shared static instances. The gradient, measure-spec,
 * colour and card-padding helpers turn view sizes and flags into shaders, MeasureSpecs, ARGB ints
 * and padding. The arithmetic helpers accept only same-type Long or Double pairs, and String pairs
 * for addition. They throw IntegerOverflowException on long overflow, send zero divisors to r1 and
 * other type pairs to s1. Shared state lives outside the class, in Expression.cache for interned
 * constants and ContextService.instance for the lazily built service.
 */
package util;

import static com.google.android.material.internal.a0_2.o0;
import static com.google.android.material.internal.a0_2.r1;
import static com.google.android.material.internal.a0_2.s1;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.t0_2;
import androidx.lifecycle.s0_2;
import androidx.lifecycle.u0_2;

import app.bitmaps.BitmapCache;
import app.imageengine.LoadedResource;
import app.imageload.CacheKeyUpdater;
import app.imageload.Options;
import app.transcode.ResourceConverter;

import arrays.ArrayExtremes;
import cardview.RoundedBackground;
import cardview.ShadowMath;
import checks.ArgumentChecks;
import core.ComponentContract;
import diff.TextDiff;
import enums.EnumOrdinals;
import evalerrors.IntegerOverflowException;
import evaluable.Addition;
import evaluable.Division;
import evaluable.FactorOperator;
import evaluable.Modulo;
import evaluable.Multiplication;
import evaluable.Subtraction;
import evaluable.SumOperator;
import expressions.ConstantExpression;
import expressions.Expression;
import gradient.CenterPosition;
import gradient.DistanceSupplier;
import gradient.FixedCenter;
import gradient.FixedRadius;
import gradient.RelativeCenter;
import gradient.RelativeRadius;
import lazyinit.LazyValue;
import parsing.TypeValidator;
import radix.Radix;
import text.DirectionAlgorithm;
import text.DirectionHeuristic;
import text.DirectionHeuristics;

import com.rg.nomadvpnkz.utils.MyApplication;

import java.security.MessageDigest;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The static instances below are shared by every caller; the class has no instance fields, so only
 * appContext is shared state.
 */
public class ViewHelper implements u0_2, DirectionAlgorithm, ResourceConverter, ComponentContract, TypeValidator, CacheKeyUpdater, BitmapCache {
    public static final StateHolder stateHolder = new StateHolder();
    /**
     * The three instances behave the same because there are no instance fields; getInstance locks
     * on whichever instance it is called on.
     */
    public static final ViewHelper primaryInstance = new ViewHelper();
    public static final ViewHelper secondaryInstance = new ViewHelper();
    public static final ViewHelper tertiaryInstance = new ViewHelper();
    public static final IndexedHandler sixthHandler = new IndexedHandler(6);
    public static final IndexedHandler seventhHandler = new IndexedHandler(7);



    /**
     * Euclidean distance between (eX, eY) and (sX, sY); for (3, 4) and (0, 0) it gives 5.
     */
    public static float distance(float eX, float eY, float sX, float sY) {
        float dX = eX - sX;
        // Squares are taken in double and cast to float before they are summed. A difference above
        // about 1.8e19 squares past the float range, and the result is infinity.
        float dX2 = (float) Math.pow(dX, 2);
        float dY = eY - sY;
        float dY2 = (float) Math.pow(dY, 2);
        return (float) Math.sqrt(dX2 + dY2);
    }

    /**
     * Finds the single changed span between two strings. The longer string is always scanned as
     * newValue. The result holds the start, then the span length in the longer string, then the
     * span length in the shorter one. Example: "abc" to "abXYc" gives (2, 2, 0). Two empty strings
     * give (0, 0, 0).
     */
    public static TextDiff diffRange(String oldValue, String newValue) {
        int segmentStart;
        // When old is longer, the call recurses with the arguments swapped, so the scan below
        // always has a diffLen of zero or more. The returned TextDiff is rebuilt from the
        // recursive result's fields.
        if (oldValue.length() > newValue.length()) {
            TextDiff diff = diffRange(newValue, oldValue);
            return new TextDiff(diff.start, diff.removed, diff.added);
        } else {
            // segmentEnd starts at the last index of the longer string, and the prefix loop never
            // passes it. Identical strings such as "abc" and "abc" therefore give (2, 0, 0): the
            // start is the last index and both spans are empty.
            int segmentEnd = newValue.length() - 1;
            int diffLen = newValue.length() - oldValue.length();
            // Skip the common prefix, then the common suffix
            for (segmentStart = 0; segmentStart < segmentEnd && segmentStart < oldValue.length() && oldValue.charAt(segmentStart) == newValue.charAt(segmentStart); segmentStart++) {
            }
            // The suffix scan stops at segmentStart so prefix and suffix never claim the same
            // characters. Example: "aa" to "aaa" gives (2, 1, 0).
            while (true) {
                // oldIndex is the position in the shorter string that lines up with segmentEnd
                // when both are counted from their ends.
                int oldIndex = segmentEnd - diffLen;
                if (oldIndex < segmentStart || oldValue.charAt(oldIndex) != newValue.charAt(segmentEnd)) {
                    break;
                }
                segmentEnd--;
            }
            // The suffix loop leaves segmentEnd on the last unmatched index, so one is added to
            // make it an exclusive end before the lengths are taken.
            segmentEnd++;
            int changedLength = segmentEnd - segmentStart;
            return new TextDiff(segmentStart, changedLength, changedLength - diffLen);
        }
    }

    /**
     * Interns constants in the shared Expression.cache. putIfAbsent makes racing callers agree on
     * one instance; the losing caller's new object is dropped.
     */
    public static Expression wrapValue(Object value) {
        ArgumentChecks.checkParameterNotNull(value, "value");
        ConcurrentHashMap map = Expression.cache;
        // A plain get first avoids building a ConstantExpression when the value is already cached.
        Object obj = map.get(value);
        if (obj == null) {
            Object created = new ConstantExpression(value);
            Object putIfAbsent = map.putIfAbsent(value, created);
            if (putIfAbsent == null) {
                return (Expression) created;
            }
            obj = putIfAbsent;
        }
        return (Expression) obj;
    }

    /**
     * direction is in degrees. The line passes through the view centre, with ends at half the
     * width and height scaled by cos and sin. y is subtracted because screen y grows downward.
     * Example: 90 degrees on a 200 by 100 view runs from (100, 100) to (100, 0), bottom to top.
     * The halves use integer division, so a width of 101 centres at 50.
     */
    public static LinearGradient linearGradient(float direction, int[] colors, int vWidth, int vHeight) {
        ArgumentChecks.checkParameterNotNull(colors, "colors");
        int halfWidth = (vWidth / 2);
        int halfHeight = (vHeight / 2);
        float centerX = (float) halfWidth;
        // Degrees become radians here. 0 degrees on a 200 by 100 view runs from (0, 50) to (200,
        // 50), left to right.
        float radians = (float) ((direction * 3.141592653589793) / 180.0d);
        float dx = centerX * ((float) Math.cos(radians));
        float centerY = (float) halfHeight;
        float dy = centerY * ((float) Math.sin(radians));
        // Null positions spread the colours evenly along the line, and CLAMP repeats the end
        // colours beyond it.
        return new LinearGradient(centerX - dx, centerY + dy, centerX + dx, centerY - dy, colors, null, Shader.TileMode.CLAMP);
    }

    /**
     * Centres are pixels for FixedCenter or a fraction of the view size for RelativeCenter; any
     * other subtype throws.
     */
    public static RadialGradient radialGradient(androidx.room.migration.bundle.a_2 radius, CenterPosition centerX, CenterPosition centerY, int[] colors, int vWidth, int vHeight) {
        float floatValue;
        ArgumentChecks.checkParameterNotNull(radius, "radius");
        ArgumentChecks.checkParameterNotNull(centerX, "centerX");
        ArgumentChecks.checkParameterNotNull(centerY, "centerY");
        ArgumentChecks.checkParameterNotNull(colors, "colors");
        float centerXPx;
        // Example: RelativeCenter 0.5 on a 300-wide view gives a centre x of 150, while
        // FixedCenter 40 gives 40 whatever the width.
        if (centerX instanceof FixedCenter) {
            centerXPx = ((FixedCenter) centerX).value;
        } else if (centerX instanceof RelativeCenter) {
            centerXPx = ((RelativeCenter) centerX).value * ((float) vWidth);
        } else {
            throw new androidx.fragment.app.v_2(0);
        }
        float centerYPx;
        if (centerY instanceof FixedCenter) {
            centerYPx = ((FixedCenter) centerY).value;
        } else if (centerY instanceof RelativeCenter) {
            centerYPx = ((RelativeCenter) centerY).value * ((float) vHeight);
        } else {
            throw new androidx.fragment.app.v_2(0);
        }
        // These hold the full view width and height, not halves.
        float halfWidth = (float) vWidth;
        float halfHeight = (float) vHeight;
        // Only the RelativeRadius branches below call getValue on these two; a FixedRadius never
        // reads them.
        LazyValue minimumRadiusTo = o0(new DistanceSupplier(0.0f, halfWidth, halfHeight, centerXPx, centerYPx, 0));
        LazyValue minimumRadiusTo2 = o0(new DistanceSupplier(halfWidth, halfHeight, 0.0f, centerXPx, centerYPx, 1));
        Float distance;
        if (radius instanceof FixedRadius) {
            // A FixedRadius value is taken as is, but it still passes through the same 0.01 floor
            // below.
            distance = ((FixedRadius) radius).value;
        } else if (radius instanceof RelativeRadius) {
            // Ordinals 0 and 1 take the smallest or largest value from the first supplier's array;
            // 2 and 3 do the same with the second's.
            switch (EnumOrdinals.ordinal(((RelativeRadius) radius).type)) {
                case 0:
                    distance = ArrayExtremes.minOrNull((Float[]) minimumRadiusTo.getValue());
                    break;
                case 1:
                    distance = ArrayExtremes.maxOrNull((Float[]) minimumRadiusTo.getValue());
                    break;
                case 2:
                    distance = ArrayExtremes.minOrNull((Float[]) minimumRadiusTo2.getValue());
                    break;
                case 3:
                    distance = ArrayExtremes.maxOrNull((Float[]) minimumRadiusTo2.getValue());
                    break;
                default:
                    throw new androidx.fragment.app.v_2(0);
            }
            // A null from the array lookup is rejected here before unboxing.
            ArgumentChecks.checkNotNull(distance);
            floatValue = distance;
            // RadialGradient rejects a radius of zero or less, so such values become 0.01.
            return new RadialGradient(centerXPx, centerYPx, floatValue > 0.0f ? floatValue : 0.01f, colors, null, Shader.TileMode.CLAMP);
        } else {
            throw new androidx.fragment.app.v_2(0);
        }
        // Reached only for FixedRadius.
        floatValue = distance;
        return new RadialGradient(centerXPx, centerYPx, floatValue > 0.0f ? floatValue : 0.01f, colors, null, Shader.TileMode.CLAMP);
    }

    /**
     * Only same-type pairs are evaluated: String plus String concatenates, and Long or Double
     * pairs add or subtract. Mixed types and String subtraction go to s1.
     */
    public static Object evalAddSub(SumOperator operator, Object left, Object right) {
        ArgumentChecks.checkParameterNotNull(operator, "operator");
        ArgumentChecks.checkParameterNotNull(left, "left");
        ArgumentChecks.checkParameterNotNull(right, "right");
        Object result;
        if (left instanceof String && right instanceof String) {
            if (operator instanceof Addition) {
                result = left + "" + right;
            } else {
                s1(operator, left, right);
                // throw null ends the branch for the compiler; if s1 returns, a
                // NullPointerException is thrown.
                throw null;
            }
        } else if ((left instanceof Long) && (right instanceof Long)) {
            long leftValue;
            if (operator instanceof Addition) {
                leftValue = ((Number) left).longValue();
                long rightValue = ((Number) right).longValue();
                // Example without overflow: 5 + 3 = 8, and (8 ^ 5) & (8 ^ 3) is 13 & 11, which is
                // 9 and not negative.
                result = Long.valueOf(leftValue + rightValue);
                // Signed addition overflows only when the result's sign differs from both
                // operands, which makes the AND of the two XORs negative. Example: Long.MAX_VALUE
                // + 1 wraps to Long.MIN_VALUE and throws.
                long ySign = (((leftValue + rightValue) ^ leftValue) & ((leftValue + rightValue) ^ rightValue));
                if (ySign < 0) {
                    throw new IntegerOverflowException(left + " + " + right);
                }
            } else if (operator instanceof Subtraction) {
                leftValue = ((Number) left).longValue();
                long rightValue = ((Number) right).longValue();
                result = Long.valueOf(leftValue - rightValue);
                // Subtraction overflows only when the operands differ in sign and the result's
                // sign differs from left, as with Long.MIN_VALUE - 1.
                long ySign = ((leftValue ^ rightValue) & (leftValue ^ (leftValue - rightValue)));
                if (ySign < 0) {
                    throw new IntegerOverflowException(left + " - " + right);
                }
            } else {
                // A SumOperator other than Addition or Subtraction throws here, for Long and
                // Double pairs alike.
                throw new androidx.fragment.app.v_2(0);
            }
        } else if ((left instanceof Double) && (right instanceof Double)) {
            double leftValue;
            // Doubles are not overflow-checked, so results may be infinite.
            if (operator instanceof Addition) {
                leftValue = ((Number) left).doubleValue();
                double rightValue = ((Number) right).doubleValue();
                result = Double.valueOf(leftValue + rightValue);
            } else if (operator instanceof Subtraction) {
                leftValue = ((Number) left).doubleValue();
                double rightValue = ((Number) right).doubleValue();
                result = Double.valueOf(leftValue - rightValue);
            } else {
                throw new androidx.fragment.app.v_2(0);
            }
        } else {
            // Mixed number types are not widened: 1L and 2.0 reach s1, just as a String paired
            // with a Long does.
            s1(operator, left, right);
            throw null;
        }
        return result;
    }

    /**
     * Handles Long pairs and Double pairs only; mixed types go to s1. Division and modulo by zero
     * are rejected for both types.
     */
    public static Number evalArithmetic(FactorOperator operator, Object left, Object right) {
        Object result;
        ArgumentChecks.checkParameterNotNull(operator, "operator");
        ArgumentChecks.checkParameterNotNull(left, "left");
        ArgumentChecks.checkParameterNotNull(right, "right");
        if ((left instanceof Long) && (right instanceof Long)) {
            if (operator instanceof Multiplication) {
                long ySign = ((Number) left).longValue();
                long rightValue = ((Number) right).longValue();
                // Example: Long.MAX_VALUE * 2 wraps to -2, and -2 / 2 is -1, not Long.MAX_VALUE,
                // so it throws. 3000000000 * 4 exceeds 31 bits but divides back to 3000000000, so
                // it passes.
                result = Long.valueOf(ySign * rightValue);
                // Overflow is only possible when an operand does not fit in 31 bits
                long thresholdSign = (Math.abs(((Number) left).longValue()) | Math.abs(((Number) right).longValue()));
                // Below 2^31 each, the product stays under 2^62. Otherwise, dividing the product
                // back by right must give left. A zero right cannot overflow.
                if ((thresholdSign >>> 31) == 0L || (ArgumentChecks.areEqual(right, 0L)) || (((long) result) / ((Number) right).longValue()) == ((Number) left).longValue()) {
                    // Long.MIN_VALUE * -1 wraps back to Long.MIN_VALUE, and dividing that by -1
                    // does too. The divide-back test therefore passes, so this pair needs its own
                    // check.
                    if (!(ArgumentChecks.areEqual(left, Long.MIN_VALUE)) || !ArgumentChecks.areEqual(right, -1L)) {
                    } else {
                        throw new IntegerOverflowException(left + " * " + right);
                    }
                } else {
                    throw new IntegerOverflowException(left + " * " + right);
                }
            } else if (operator instanceof Division) {
                if (ArgumentChecks.areEqual(right, 0L)) {
                    r1(left + " / " + right, "Division by zero is not supported.", null);
                    throw null;
                }
                // Long division truncates toward zero and % takes the sign of left: -7 / 2 is -3
                // and -7 % 2 is -1.
                result = Long.valueOf(((Number) left).longValue() / ((Number) right).longValue());
            } else if (operator instanceof Modulo) {
                if (ArgumentChecks.areEqual(right, 0L)) {
                    r1(left + " % " + right, "Division by zero is not supported.", null);
                    throw null;
                }
                result = Long.valueOf(((Number) left).longValue() % ((Number) right).longValue());
            } else {
                throw new androidx.fragment.app.v_2(0);
            }
        } else if (!(left instanceof Double) || !(right instanceof Double)) {
            s1(operator, left, right);
            throw null;
        } else if (operator instanceof Multiplication) {
            // Double products are not overflow-checked and may become infinite.
            result = Double.valueOf(((Number) left).doubleValue() * ((Number) right).doubleValue());
        } else if (operator instanceof Division) {
            // -0.0 == 0.0 is true, so negative zero is rejected as well instead of yielding
            // infinity or NaN.
            if (((Number) right).doubleValue() == 0.0d) {
                r1(left + " / " + right, "Division by zero is not supported.", null);
                throw null;
            }
            result = Double.valueOf(((Number) left).doubleValue() / ((Number) right).doubleValue());
        } else if (operator instanceof Modulo) {
            if (((Number) right).doubleValue() == 0.0d) {
                r1(left + " % " + right, "Division by zero is not supported.", null);
                throw null;
            }
            // Double % also follows the sign of left: 5.5 % 2.0 is 1.5 and -5.5 % 2.0 is -1.5. A
            // NaN right is not equal to 0.0, so it passes the zero check and yields NaN.
            result = Double.valueOf(((Number) left).doubleValue() % ((Number) right).doubleValue());
        } else {
            throw new androidx.fragment.app.v_2(0);
        }
        return (Number) result;
    }

    /**
     * Builds a child MeasureSpec. Integer.MIN_VALUE, 1073741824 and 0 are the AT_MOST, EXACTLY and
     * UNSPECIFIED modes. Sizes -1 and -2 equal LayoutParams MATCH_PARENT and WRAP_CONTENT.
     */
    public static int measureSpec(int measureSpec, int padding, int size, int minSize, int maxSize) {
        int outSize;
        int outMode;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        // Padding is taken from the parent size, floored at 0. Example: AT_MOST 500 with padding
        // 40 and size -1 gives AT_MOST 460.
        int specSize = View.MeasureSpec.getSize(measureSpec) - padding;
        if (specSize < 0) {
            specSize = 0;
        }
        switch (specMode) {
            case Integer.MIN_VALUE:
                // Any non-negative size becomes EXACTLY that size, even when it exceeds what the
                // parent allows: 600 under AT_MOST 500 gives EXACTLY 600.
                if (size >= 0 && size <= Integer.MAX_VALUE) {
                    outSize = size;
                    outMode = 1073741824;
                } else if (size == -1) {
                    outSize = specSize;
                    outMode = Integer.MIN_VALUE;
                } else if (size == -2) {
                    // With no maxSize limit the child gets the available size as UNSPECIFIED;
                    // otherwise it is capped at AT_MOST maxSize.
                    if (maxSize == Integer.MAX_VALUE) {
                        outSize = specSize;
                        outMode = 0;
                    } else {
                        outSize = maxSize;
                        outMode = Integer.MIN_VALUE;
                    }
                } else if (size == -3) {
                    // The available size is raised to minSize, then capped at maxSize. Example:
                    // available 30, min 50, max 40 gives 40.
                    outSize = Math.min(Math.max(specSize, minSize), maxSize);
                    outMode = Integer.MIN_VALUE;
                } else {
                    outSize = 0;
                    outMode = 0;
                }
                break;
                case 1073741824:
                    boolean hasExactSize = size >= 0 && size <= Integer.MAX_VALUE;
                    if (hasExactSize) {
                        outSize = size;
                        outMode = 1073741824;
                    } else if (size == -1) {
                        // Under EXACTLY, MATCH_PARENT becomes EXACTLY the padded size, whereas
                        // under AT_MOST it stays AT_MOST.
                        outSize = specSize;
                        outMode = 1073741824;
                    } else if (size == -2) {
                        if (maxSize == Integer.MAX_VALUE) {
                            outSize = specSize;
                            outMode = 0;
                        } else {
                            outSize = maxSize;
                            outMode = Integer.MIN_VALUE;
                        }
                    } else if (size == -3) {
                        outSize = Math.min(Math.max(specSize, minSize), maxSize);
                        outMode = Integer.MIN_VALUE;
                    } else {
                        outSize = 0;
                        outMode = 0;
                    }
                    break;
            case 0:
                // Under UNSPECIFIED, -2 and -3 share one rule. They give UNSPECIFIED at the padded
                // size when maxSize is Integer.MAX_VALUE, and AT_MOST maxSize otherwise, so -3
                // ignores minSize in this mode.
                if (size >= 0 && size <= Integer.MAX_VALUE) {
                    outSize = size;
                    outMode = 1073741824;
                } else if (size == -1) {
                    outSize = specSize;
                    outMode = 0;
                } else if (size != -2 && size != -3) {
                    outSize = 0;
                    outMode = 0;
                } else if (maxSize == Integer.MAX_VALUE) {
                    outSize = specSize;
                    outMode = 0;
                } else {
                    outSize = maxSize;
                    outMode = Integer.MIN_VALUE;
                }
                break;
                // Unknown modes give size 0 with UNSPECIFIED, as do sizes below -3 in every mode.
                default:
                    outSize = 0;
                outMode = 0;

        }
        return View.MeasureSpec.makeMeasureSpec(outSize, outMode);
    }

    /**
     * Accepts #RGB, #ARGB, #RRGGBB and #AARRGGBB. Short forms double each digit, so "#f80" becomes
     * "ffff8800"; a missing alpha becomes ff.
     */
    public static int parseColor(String colorString) {
        ArgumentChecks.checkParameterNotNull(colorString, "colorString");
        boolean hasLength = false;
        // The empty check comes before charAt(0), so an empty string gets this message rather than
        // an index exception.
        if (colorString.length() > 0) {
            hasLength = true;
        }
        if (!hasLength) {
            throw new IllegalArgumentException("Expected color string, actual string is empty".toString());
        }
        // Any string that does not start with '#', including a colour name such as "red", is
        // rejected.
        if (!(colorString.charAt(0) == '#')) {
            String message = ArgumentChecks.prefixed(colorString, "Unknown color ");
            throw new IllegalArgumentException(message.toString());
        }
        // Normalise to 8-digit ARGB hex before parsing
        String hex;
        switch (colorString.length()) {
            case 4:
                char r = colorString.charAt(1);
                char g = colorString.charAt(2);
                char b = colorString.charAt(3);
                hex = new String(new char[]{'f', 'f', r, r, g, g, b, b});
                break;
            case 5:
                // Example: "#8f80" becomes "88ff8800", with the first digit as alpha.
                char alpha = colorString.charAt(1);
                char red = colorString.charAt(2);
                char green = colorString.charAt(3);
                char blue = colorString.charAt(4);
                hex = new String(new char[]{alpha, alpha, red, red, green, green, blue, blue});
                break;
            case 7:
                String sub = colorString.substring(1);
                hex = ArgumentChecks.prefixed(sub, "ff");
                break;
            case 9:
                // Example: "#ffffffff" parses to 4294967295 as a long, and the cast below turns it
                // into -1.
                hex = colorString.substring(1);
                break;
            case 6:
            case 8:
            default:
                // A bare "#" fails here, as do lengths 2, 3, 6, 8 and 10 or more.
                throw new IllegalArgumentException(ArgumentChecks.prefixed(colorString, "Unknown color "));
        }
        Radix.checkRadix(16);
        // Eight hex digits can exceed Integer.MAX_VALUE, so they are parsed as a long and cast;
        // "#80ff0000" yields a negative int. Non-hex digits throw NumberFormatException.
        return (int) Long.parseLong(hex, 16);
    }

    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config bitmapConfig) {
        return Bitmap.createBitmap(width, height, bitmapConfig);
    }

    @Override
    public int getTextDirection(CharSequence cs, int start) {
        // end equals start, so the scan covers indices 0 to start - 1 from the beginning of cs,
        // not from start. A start of 0 skips the loop and returns 2.
        int end = start + 0;
        int directionality = 2;
        // The loop stops at the first character that sets 0 or 1; weak and neutral characters keep
        // the value at 2.
        for (int dir = 0; dir < end && directionality == 2; dir++) {
            byte charDirectionality = Character.getDirectionality(cs.charAt(dir));
            DirectionHeuristic heuristic = DirectionHeuristics.defaultHeuristic;
            switch (charDirectionality) {
                // Character directionalities 0, 14 and 15 (left-to-right, LRE and LRO) map to 1.
                // Directionalities 1, 2, 16 and 17 (right-to-left, Arabic, RLE and RLO) map to 0.
                // Example: "abc" with start 3 returns 1 at the first character.
                case 0:
                case 14:
                case 15:
                    directionality = 1;
                    break;
                case 1:
                case 2:
                case 16:
                case 17:
                    directionality = 0;
                    break;
                default:
                    directionality = 2;
                    break;
            }
        }
        return directionality;
    }

    public void applyCardPadding(androidx.appcompat.app.f_2 delegate, float radius) {
        RoundedBackground shape = (RoundedBackground) ((Drawable) delegate.c);
        boolean useCompatPadding = ((CardView) delegate.d_3).getUseCompatPadding();
        boolean preventCornerOverlap = ((CardView) delegate.d_3).getPreventCornerOverlap();
        // Shape fields are rewritten and invalidated only when the radius or a flag changes.
        if (radius != shape.cornerRadius || shape.useCompatPadding != useCompatPadding || shape.preventCornerOverlap != preventCornerOverlap) {
            shape.cornerRadius = radius;
            shape.useCompatPadding = useCompatPadding;
            shape.preventCornerOverlap = preventCornerOverlap;
            // Bounds are recomputed before invalidateSelf, so the redraw uses the new radius and
            // flags.
            shape.updateBounds(null);
            shape.invalidateSelf();
        }

        // Without compat padding all four values are zero.
        if (!((CardView) delegate.d_3).getUseCompatPadding()) {
            delegate.J(0, 0, 0, 0);
            return;
        }

        // Horizontal padding is the corner radius and vertical padding is 1.5 times it. With
        // corner-overlap prevention both gain (1 - cornerFactor) times maxShadowSize. Values round
        // up, so radius 8 without prevention gives 8 and 12.
        float cornerRadius = ((RoundedBackground) ((Drawable) delegate.c)).cornerRadius;
        float maxShadowSize = ((RoundedBackground) ((Drawable) delegate.c)).maxShadowSize;
        float sidePadding;
        if (((CardView) delegate.d_3).getPreventCornerOverlap()) {
            sidePadding = (float) ((1.0 - ShadowMath.cornerFactor) * maxShadowSize + cornerRadius);
        } else {
            int MAX_SHADOW_SIZE = ShadowMath.shadowOffset;
            sidePadding = cornerRadius;
        }
        // Because values round up, a radius of 7.2 without prevention gives horizontal padding 8
        // and vertical 10.8, which becomes 11.
        int hPadding = (int) Math.ceil((double) sidePadding);
        float verticalPadding = (float) (cornerRadius * 1.5f);
        if (((CardView) delegate.d_3).getPreventCornerOverlap()) {
            verticalPadding = (float) ((1.0 - ShadowMath.cornerFactor) * maxShadowSize + verticalPadding);
        }

        // J gets the horizontal value first and third and the vertical value second and fourth.
        delegate.J(hPadding, (int) Math.ceil((double) verticalPadding), hPadding, (int) Math.ceil((double) verticalPadding));
    }

    /**
     * Nothing is held between calls, so trimMemory and clearMemory have no work to do.
     */
    @Override
    public void trimMemory(int level) {
    }

    /**
     * The digest is left as passed; neither bytes nor value is added to it.
     */
    @Override
    public void update(byte[] bytes, Object value, MessageDigest digest) {
    }

    @Override
    public void recycleBitmap(Bitmap bitmap) {
        // After recycling, the bitmap must not be drawn or read.
        bitmap.recycle();
    }

    @Override
    public void clearMemory() {
    }

    @Override
    public Bitmap createDirtyBitmap(int width, int height, Bitmap.Config config) {
        // Each call allocates a new bitmap exactly as createBitmap does; no pooled bitmap is
        // reused.
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public boolean isBoolean(Object obj) {
        // null throws instead of returning false.
        ArgumentChecks.checkParameterNotNull(obj, "value");
        return obj instanceof Boolean;
    }

    @Override
    public Object getDefault() {
        // Always the shared Boolean.FALSE constant, so no object is created.
        return Boolean.FALSE;
    }

    @Override
    public LoadedResource transcode(LoadedResource resource, Options options) {
        // Returns the input unchanged; options are ignored.
        return resource;
    }

    /**
     * The first caller's context builds the instance, and later contexts are ignored. The field is
     * read again under the lock so two callers on the same ViewHelper do not both create one.
     */
    public ContextService getInstance(ContextWrapper contextWrapper) {
        ArgumentChecks.checkParameterNotNull(contextWrapper, "context");
        // The first read is outside the lock, so once the instance exists, later calls return it
        // without locking.
        ContextService service = ContextService.instance;
        if (service == null) {
            synchronized (this) {
                service = ContextService.instance;
                if (service == null) {
                    service = new ContextService(contextWrapper, ContextService.defaultParams);
                    ContextService.instance = service;
                }
            }
        }
        return service;
    }

    @Override
    public s0_2 c(Class cls) {
        // cls is ignored; each call returns a new t0_2 built with true.
        return new t0_2(true);
    }
}
