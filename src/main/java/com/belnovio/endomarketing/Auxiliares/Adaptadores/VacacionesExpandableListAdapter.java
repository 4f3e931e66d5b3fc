package com.belnovio.endomarketing.Auxiliares.Adaptadores;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.belnovio.endomarketing.R;

import java.util.HashMap;
import java.util.List;

/**
 * One group per vacation period. _listDataChild is keyed by the header strings, and each child is
 * the row VacacionesControlador builds: [0] period, [1] available, [2] used, [3] entitled days.
 */
public class VacacionesExpandableListAdapter extends BaseExpandableListAdapter {
    private Context _context;
    private List<String> _listDataHeader;
    private HashMap<String, List<String[]>> _listDataChild;

    public VacacionesExpandableListAdapter(Context context, List<String> listDataHeader,
                                           HashMap<String, List<String[]>> listChildData) {
        _context = context;
        _listDataHeader = listDataHeader;
        _listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return _listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final String[] childText = (String[]) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.vacaciones_expandable_hijo, null);
        }

        TextView txtDisponibles = (TextView) convertView.findViewById(R.id.vacTvDiasDisponibles);
        TextView txtUtilizados = (TextView) convertView.findViewById(R.id.vacTvDiasUtilizados);
        TextView txtDerecho = (TextView) convertView.findViewById(R.id.vacTvDiasDerecho);

        txtDisponibles.setText(_context.getString(R.string.vac_dias_disponibles) + " " + childText[1]);
        txtUtilizados.setText(_context.getString(R.string.vac_dias_utilizados) + " " + childText[2]);
        txtDerecho.setText(_context.getString(R.string.vac_dias_derecho) + " " + childText[3]);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return _listDataChild.get(_listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return _listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return _listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.vacaciones_expandable_padre, null);
        }

        TextView txtPeriodo = (TextView) convertView.findViewById(R.id.vacTvPeriodo);

        txtPeriodo.setTypeface(null, Typeface.BOLD);
        txtPeriodo.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
