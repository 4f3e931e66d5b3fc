/*
 * Expandable list adapter for vacation periods that reuses the parent's storage of headers and
 * child rows but inflates its own two layouts. Group rows show the period's text, and child rows
 * show three day counts taken from a String array. Both kinds of row are recycled through
 * convertView and are inflated only when Android passes none.
 */
package com.belnovio.endomarketing.Auxiliares.Adaptadores;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnovio.endomarketing.R;

import java.util.HashMap;
import java.util.List;

/**
 * The profile's list with other rows: one group per vacation period, and as its child the row
 * VacacionesControlador builds: [0] period, [1] available, [2] used, [3] entitled days.
 */
public class VacacionesExpandableListAdapter extends PerfilExpandableListAdapter {
    /**
     * Kept here for inflating the layouts; the parent receives the same context through super.
     */
    private Context _context;

    public VacacionesExpandableListAdapter(Context context, List<String> listDataHeader,
                                           HashMap<String, List<String[]>> listChildData) {
        super(context, listDataHeader, listChildData);
        _context = context;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // getChild comes from the parent and returns Object. The cast and the indexing below hold
        // only while the child map holds String[] rows of at least four entries. Entry 0, the
        // period, is not shown here because the group row already carries it.
        final String[] childText = (String[]) getChild(groupPosition, childPosition);

        // A recycled row already carries the child layout, so only a null convertView is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.vacaciones_expandable_hijo, null);
        }

        ((TextView) convertView.findViewById(R.id.vacTvDiasDisponibles)).setText(childText[1]);
        ((TextView) convertView.findViewById(R.id.vacTvDiasUtilizados)).setText(childText[2]);
        ((TextView) convertView.findViewById(R.id.vacTvDiasDerecho)).setText(childText[3]);

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.vacaciones_expandable_padre, null);
        }

        TextView txtPeriodo = convertView.findViewById(R.id.vacTvPeriodo);
        // The typeface is set on every bind because a recycled view keeps whatever the previous
        // bind gave it.
        txtPeriodo.setTypeface(null, Typeface.BOLD);
        txtPeriodo.setText((String) getGroup(groupPosition));

        return convertView;
    }
}
