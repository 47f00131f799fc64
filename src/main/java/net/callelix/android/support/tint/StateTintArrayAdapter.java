package net.callelix.android.support.tint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.ThemedSpinnerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

/**
 * A modified ArrayAdapter implementation with tinted dropdown background. See {@link ArrayAdapter}
 * for more information on how to use this extension.
 *
 * <p>Use as you normally would use ArrayAdapter.</p>
 *
 * <p><strong>This implementation evaluates your theme when generating drawable cache.</strong></p>
 */
public class StateTintArrayAdapter<T> extends ArrayAdapter<T> implements ThemedSpinnerAdapter {

    /**
     * A negative attribute matches when that state is absent, so this entry means not enabled.
     */
    private static final int[] STATE_DISABLED = new int[]{-android.R.attr.state_enabled};
    @SuppressLint("InlinedApi")
    private static final int[] STATE_ACTIVATED = new int[]{android.R.attr.state_activated};
    private static final int[] STATE_CHECKED = new int[]{android.R.attr.state_checked};
    private static final int[] STATE_NONE = new int[0];

    /**
     * Shared by all adapters and keyed weakly by view, so entries go once a view is collected.
     */
    private static final WeakHashMap drawableCache = new WeakHashMap();

    private final ThemedSpinnerAdapter.Helper themeHelper;
    private final LayoutInflater inflater;
    private int dropDownResource;
    private int itemResource;
    private final int resourceId;

    /**
     * Constructor.
     *
     * @param context Context.
     * @param resource Layout resource ID.
     * @param textViewResourceId Resource ID to use when instantiating views.
     * @param objects Objects to initialize adapter with.
     */
    public StateTintArrayAdapter(final Context context, final int resource,
                                 final int textViewResourceId, final List<T> objects) {
        super(context, resource, textViewResourceId, objects);
        themeHelper = new ThemedSpinnerAdapter.Helper(context);
        inflater = LayoutInflater.from(context);
        resourceId = textViewResourceId;
        // Both layouts start the same; only the dropdown one changes, through
        // setDropDownViewResource.
        dropDownResource = resource;
        itemResource = resource;
    }

    /**
     * Constructor.
     *
     * @param context Context.
     * @param resource Layout resource ID.
     * @param textViewResourceId Resource ID to use when instantiating views.
     * @param objects Objects to initialize adapter with.
     */
    public StateTintArrayAdapter(final Context context, final int resource,
                                 final int textViewResourceId, final T[] objects) {
        this(context, resource, textViewResourceId, Arrays.asList(objects));
    }

    private Drawable createStateDrawable(Context context) {
        // The colour comes from the theme of the given context, with 0 when the attribute is
        // absent.
        int accent = ThemeAttrs.getAttrValue(context, android.support.v7.appcompat.R.attr.colorAccent, 0);

        // StateListDrawable uses the first matching entry, so disabled comes first and the empty
        // set, which matches anything, comes last.
        int[][] states = new int[][]{
                STATE_DISABLED, STATE_CHECKED, STATE_ACTIVATED, STATE_NONE
        };

        // Pairs with states index by index.
        Drawable[] colors = new Drawable[]{
                new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(accent), new ColorDrawable(accent),
                new ColorDrawable(Color.TRANSPARENT)
        };

        StateListDrawable stateDrawable = new StateListDrawable();
        for (int i = 0, l = states.length; i < l; i++)
            stateDrawable.addState(states[i], colors[i]);
        return stateDrawable;
    }

    /**
     * One drawable per view, built lazily from that view's context so its theme is used.
     */
    private Drawable getCachedBackground(View v) {
        Drawable d = (Drawable) drawableCache.get(v);
        if (d == null) {
            d = createStateDrawable(v.getContext());
            drawableCache.put(v, d);
        }
        return d;
    }

    /**
     * Creates, recycles and inflates items for the spinner list. Items are created from
     * the given layout resource ID.
     *
     * @param inflater Inflater.
     * @param convertView View to be used as a new inflated view.
     * @param parent Parent view.
     * @param itemResource Layout resource ID for view.
     * @return The item view.
     */
    protected View createItemView(LayoutInflater inflater, View convertView,
                                  ViewGroup parent, int itemResource) {
        // A recycled convertView is reused as is, without inflating.
        if (convertView == null) return inflater.inflate(itemResource, parent, false);
        else return convertView;
    }

    /**
     * Selects the TextView from the item layout.
     *
     * @param itemView The item view.
     * @return The text view in which text should be set.
     */
    protected TextView getTextView(View itemView) {
        try {
            final TextView textView;
            if (resourceId == 0) {
                //  If no custom field is assigned, assume the whole resource is a TextView
                textView = (TextView) itemView;
            } else {
                //  Otherwise, find the TextView field within the layout
                textView = (TextView) itemView.findViewById(resourceId);
            }
            return textView;
        } catch (ClassCastException e) {
            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            // A layout that is not a TextView ends up as IllegalStateException rather than
            // ClassCastException.
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView", e);
        }
    }

    /**
     * Converts item of type T to a String representation.
     *
     * @param item The item.
     * @return The String that represents the item.
     */
    public CharSequence toText(T item) {
        // The item must not be null.
        return item.toString();
    }

    /**
     * Sets text from item in a TextView specified by {@link #getTextView(View)} method.
     *
     * @param itemView The view that was inflated from item layout resource.
     * @param item The item.
     */
    public void setItemText(View itemView, T item) {
        TextView textView = getTextView(itemView);
        // Goes through getDisplayText, so overriding it affects dropdown rows only.
        CharSequence text = getDisplayText(item);
        textView.setText(text);
    }

    /**
     * Returns formatted text for given item.
     *
     * @param item The item to get the text for.
     * @return Formatted text.
     */
    public CharSequence getDisplayText(T item) {
        return toText(item);
    }

    /**
     * Sets text from item in a TextView specified by {@link #getTextView(View)} method.
     *
     * @param itemView The view that was inflated from item layout resource.
     * @param item The item.
     */
    public void setDisplayText(View itemView, T item) {
        TextView textView = getTextView(itemView);
        // Calls toText directly, so the closed spinner view ignores getDisplayText overrides.
        CharSequence s = toText(item);
        textView.setText(s);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The helper's inflater applies the dropdown theme to dropdown rows.
        LayoutInflater inflater = themeHelper.getDropDownViewInflater();
        View view = this.createItemView(inflater, convertView, parent, dropDownResource);
        setItemText(view, getItem(position));
        // The background is reapplied on every bind because recycled views keep their own cached
        // drawable.
        view.setBackgroundDrawable(getCachedBackground(view));
        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Resources.Theme getDropDownViewTheme() {
        return themeHelper.getDropDownViewTheme();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getItemId(int position) {
        // Ids equal positions.
        return position;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = createItemView(inflater, convertView, parent, itemResource);
        setDisplayText(view, getItem(position));
        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change when items are added, removed or sorted.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDropDownViewResource(int resource) {
        super.setDropDownViewResource(resource);
        // Kept locally because getDropDownView inflates from this field, not from the superclass.
        dropDownResource = resource;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDropDownViewTheme(Resources.Theme theme) {
        themeHelper.setDropDownViewTheme(theme);
    }
}
