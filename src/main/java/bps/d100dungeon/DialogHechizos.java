/*
 * Shows one spell entry, meaning its name, description and cost. The die value comes from the
 * fragment tag or a D100 roll and selects the entry from the HC table through GestorTablas.
 */
package bps.d100dungeon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import bps.d100dungeon.utils.Dado;
import bps.d100dungeon.utils.GestorTablas;
import bps.d100dungeon.utils.TipoTabla;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogHechizos extends DialogFragment {

    /**
     * Keys each HC entry must contain; all are read as strings.
     */
    private final String JSON_HECHIZO = "hechizo",
            JSON_DESCRIPCION = "descripcion",
            JSON_COSTE = "coste";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_hechizos, null);

        // A tag such as "15" gives die value 15; a null or empty tag rolls a D100 instead, and
        // non-numeric text makes parseInt throw.
        int valorDado;
        String tag = getTag();
        if (tag != null && !"".equals(tag)) {
            valorDado = Integer.parseInt(tag);
        } else {
            valorDado = Dado.lanzarDato(Dado.D100);
        }

        // The result is dereferenced below, so each reachable die value needs an entry in the HC
        // table.
        JSONObject valorTabla = GestorTablas.getValorTabla(valorDado, TipoTabla.HC, getActivity());

        // The spell name goes into the view with id idRaza in this dialog's layout.
        TextView eHechizo = v.findViewById(R.id.idRaza);
        TextView eValorDado = v.findViewById(R.id.idRazaValorDado);
        TextView eDescripcion = v.findViewById(R.id.idDescripcion);
        // The cost is shown in the view with id idModificaorEncuentro.
        TextView eCoste = v.findViewById(R.id.idModificaorEncuentro);

        // Set before parsing, so the die value stays visible even if the JSON is incomplete.
        eValorDado.setText(String.valueOf(valorDado));

        // The first missing key throws and stops the fields after it, which then keep their layout
        // text.
        try {
            eHechizo.setText(valorTabla.getString(JSON_HECHIZO));
            eDescripcion.setText(valorTabla.getString(JSON_DESCRIPCION));
            eCoste.setText(valorTabla.getString(JSON_COSTE));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("onCreateDialog", "Error al extraes información del json.", e);
        }

        // The only button just closes the dialog.
        builder.setView(v)
                .setPositiveButton(R.string.btnCerrar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }
}
