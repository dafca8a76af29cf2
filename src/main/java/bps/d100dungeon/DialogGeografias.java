/*
 * Shows one geography entry: its name, its description, an image when the entry names one, and an
 * optional extra result. The die value comes from the fragment tag or a D100 roll and selects the
 * entry from the GG table. When the entry's "tabla" array is not empty, a button appears. Pressing
 * it rolls a D10 against that array and shows the matching description in place of the button.
 */
package bps.d100dungeon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bps.d100dungeon.utils.Dado;
import bps.d100dungeon.utils.GestorTablas;
import bps.d100dungeon.utils.TipoTabla;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogGeografias extends DialogFragment {

    /**
     * The "tabla" key holds an array of range entries for the D10 roll, and "imagen" holds a
     * drawable name, where an empty string means no image.
     */
    private final String JSON_GEOGRAFIA = "nombre",
            JSON_DESCRIPCION = "descripcion",
            JSON_TABLA = "tabla",
            JSON_IMAGEN = "imagen";

    /**
     * Kept as fields so the click listener can change their visibility and text after
     * onCreateDialog returns.
     */
    private TextView geografia = null, desc = null, descExtra = null;
    private Button btnAbrirExtra = null;
    private ImageView eImagen = null;
    /**
     * The selected entry, kept because the click listener reads its "tabla" array later.
     */
    private JSONObject va;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_geografias, null);

        // A non-empty tag is parsed as the die value, otherwise a D100 is rolled; non-numeric text
        // makes parseInt throw.
        int valorDado;
        String tag = getTag();
        if (tag != null && !"".equals(tag)) {
            valorDado = Integer.parseInt(tag);
        } else {
            valorDado = Dado.lanzarDato(Dado.D100);
        }

        va = GestorTablas.getValorTabla(valorDado, TipoTabla.GG, getActivity());

        TextView eValorDado = v.findViewById(R.id.idRazaValorDado);
        eImagen = v.findViewById(R.id.idImgMapeado);
        geografia = v.findViewById(R.id.idGeografia);
        desc = v.findViewById(R.id.idDescripcion);
        descExtra = v.findViewById(R.id.idDescExtra);
        btnAbrirExtra = v.findViewById(R.id.idBotonAbrir);

        // The extra text, the button and the image start hidden and become visible only when the
        // entry supplies them. INVISIBLE keeps their space in the layout.
        descExtra.setVisibility(View.INVISIBLE);
        btnAbrirExtra.setVisibility(View.INVISIBLE);
        eImagen.setVisibility(View.INVISIBLE);

        try {
            geografia.setText(va.getString(JSON_GEOGRAFIA));
            desc.setText(va.getString(JSON_DESCRIPCION));

            // If "tabla" is missing, getJSONArray throws and the image check below is skipped too,
            // since both sit in the same try.
            if (va.getJSONArray(JSON_TABLA).length() > 0) {
                btnAbrirExtra.setVisibility(View.VISIBLE);
            }

            // Any non-empty name is loaded as a drawable.
            if (!va.getString(JSON_IMAGEN).equals("")) {
                eImagen.setImageDrawable(getMapeado(va.getString(JSON_IMAGEN)));
                eImagen.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Rolls a D10 and finds the entry of "tabla" whose range covers it. It shows text such as
        // "D10 (7): ...". The button is set to GONE so the extra roll happens at most once per
        // dialog.
        View.OnClickListener clicJsonTabla = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int valDado = Dado.lanzarDato(Dado.D10);
                btnAbrirExtra.setVisibility(View.GONE);
                descExtra.setVisibility(View.VISIBLE);

                try {
                    JSONObject valor = GestorTablas.buscarValorRango(va.getJSONArray(JSON_TABLA),
                            valDado);
                    descExtra.setText("D10 ("+valDado+"): "+valor.getString(JSON_DESCRIPCION));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("click Datos Extra", "Error al extraer la descripción");
                }
            }
        };

        btnAbrirExtra.setOnClickListener(clicJsonTabla);

        // Set after the JSON block, so the die value shows even when parsing failed.
        eValorDado.setText(String.valueOf(valorDado));

        builder.setView(v)
                .setPositiveButton(R.string.btnCerrar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }

    /**
     * Resolves a drawable by its resource name in the app package. getIdentifier returns 0 for an
     * unknown name, so "imagen" must match an existing drawable.
     */
    private Drawable getMapeado(String nombre) {
        int recurso = getResources().getIdentifier(nombre, "drawable", getActivity().getPackageName());
        return ContextCompat.getDrawable(getActivity(), recurso);
    }
}
