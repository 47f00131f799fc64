/*
 * Adapts BaseDialog's name snapshot to list rows, looking each entry up in ReferenceStore by name.
 * Each bound row gets a fresh ItemClickListener carrying that entry's name and value. The edit and
 * delete buttons appear only for editable entries.
 */
package com.rennenia.ruler.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennenia.ruler.measure.Reference;
import com.exatools.ruler.R;

class ReferenceAdapter extends BaseAdapter
{
    final BaseDialog dialog;

    ReferenceAdapter(BaseDialog dialog)
    {
        this.dialog = dialog;
    }

    public Reference getReference(int position) {
        // Looks up by name on each call, so a row shows the store's current data for that name.
        return dialog.store.findReference(dialog.names[position]);
    }

    @Override
    public int getCount() {
        // Null names count as an empty list.
        return dialog.names == null ? 0 : dialog.names.length;
    }

    @Override
    public Object getItem(int position) {
        return getReference(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row replaces this new holder with the one saved in its tag.
        ItemViewHolder holder = new ItemViewHolder(dialog);
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(dialog.getContext());
            view = inflater.inflate(R.layout.dialog_select_reference_item, parent, false);
            holder.label = (TextView) view.findViewById(R.id.select_item_text);
            holder.editButton = (ImageView) view.findViewById(R.id.edit_button);
            holder.deleteButton = (ImageView) view.findViewById(R.id.delete_button);
            holder.underline = view.findViewById(R.id.underline);
            view.setTag(holder);
        } else
            holder = (ItemViewHolder) view.getTag();

        // Only the last row hides its underline; with 3 names, row 2 does. INVISIBLE keeps the
        // line's space, unlike GONE.
        holder.underline.setVisibility(position == dialog.names.length - 1 ? View.INVISIBLE : View.VISIBLE);
        Reference reference = getReference(position);
        View.OnClickListener listener = new ItemClickListener(dialog, reference.getName(), reference.getValue());

        holder.label.setText(reference.getName());
        holder.label.setOnClickListener(listener);
        if (reference.isEditable()) {
            holder.editButton.setVisibility(View.VISIBLE);
            holder.editButton.setColorFilter(dialog.color);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setColorFilter(dialog.color);
            holder.editButton.setOnClickListener(listener);
            holder.deleteButton.setOnClickListener(listener);
        } else {
            // Listeners are cleared as well as hidden because a recycled row may have been bound
            // to an editable entry before.
            holder.editButton.setOnClickListener(null);
            holder.deleteButton.setOnClickListener(null);
            holder.editButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        }
        return view;
    }
}
