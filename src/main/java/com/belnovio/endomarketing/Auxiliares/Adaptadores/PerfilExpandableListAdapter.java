/*
 * Feeds an ExpandableListView from a list of header texts and a map from each header to its rows,
 * where each row is a String array. getGroupView shows the header in bold, with an icon picked by
 * its text and an arrow for its expanded state. getChildView shows elements 0 and 1 of the row in
 * two text views. Children are found by looking up the header text in the map, so every header
 * must be a key there.
 */
package com.belnovio.endomarketing.Auxiliares.Adaptadores;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnovio.endomarketing.R;

import java.util.HashMap;
import java.util.List;

public class PerfilExpandableListAdapter extends BaseExpandableListAdapter {
    private Context _context;
    private List<String> _listDataHeader;
    private HashMap<String, List<String[]>> _listDataChild;

    public PerfilExpandableListAdapter(Context context, List<String> listDataHeader,
                                       HashMap<String, List<String[]>> listChildData) {
        _context = context;
        _listDataHeader = listDataHeader;
        _listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A header missing from the map gives null here, and the following get throws
        // NullPointerException; getChildrenCount fails the same way.
        return _listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Each row array needs at least two elements: element 0 is the label and element 1 the
        // value.
        final String[] childText = (String[]) getChild(groupPosition, childPosition);

        // Inflated only when the list has no view to reuse; with a null root, the layout's own
        // root layout parameters are not applied.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.perfil_expandable_hijo, null);
        }

        TextView txtListChildCategoria = convertView.findViewById(R.id.perTvCategoria);
        TextView txtListChildDato = convertView.findViewById(R.id.perTvDato);

        txtListChildCategoria.setText(childText[0]);
        txtListChildDato.setText(childText[1]);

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
        // Ids are plain positions, which fits hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.perfil_expandable_padre, null);
        }

        ImageView ivIcono = convertView.findViewById(R.id.perIvIconoInformacion);
        TextView txtListChild = convertView.findViewById(R.id.perTvTituloInformacion);

        txtListChild.setTypeface(null, Typeface.BOLD);
        txtListChild.setText(headerTitle);
        ivIcono.setImageResource(seleccionarIcono(headerTitle));

        ImageView ivFlecha = convertView.findViewById(R.id.perFlecha);
        // Set on every call because a reused view may still show the other arrow.
        if (isExpanded) {
            ivFlecha.setImageResource(R.mipmap.ic_flecha_ariba);
        } else {
            ivFlecha.setImageResource(R.mipmap.ic_flecha_abajo);
        }

        return convertView;
    }

    private int seleccionarIcono(String titulo) {
        int idIcono;

        // Only the exact text "Información Personal" gets the profile icon; any other header,
        // including one differing in case or accent, gets the work icon.
        if (titulo.equals("Información Personal")) {
            idIcono = R.mipmap.ic_perfil_color;
        } else {
            idIcono = R.mipmap.ic_informacion_laboral;
        }
        return idIcono;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on child rows be delivered as child clicks.
        return true;
    }
}
