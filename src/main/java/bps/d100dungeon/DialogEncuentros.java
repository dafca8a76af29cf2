/*
 * Shows one encounter entry, meaning a monster's name, attack value, damage, defence, health
 * points, talents and the text for its death. The die value comes from the fragment tag when one
 * is given, otherwise from a fresh D100 roll. That value selects the entry from the EC table
 * through GestorTablas, and each field fills one text view.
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

public class DialogEncuentros extends DialogFragment {

    /**
     * Keys each EC entry must contain; every one is read as a string.
     */
    private final String JSON_MONSTRUO = "monstruo",
                         JSON_VALOR_ATAQUE = "valor_ataque",
                         JSON_DANO = "dano",
                         JSON_DEFENSA = "defensa",
                         JSON_PUNTOS_SALUD = "puntos_vida",
                         JSON_TALENTOS = "talentos_monstruo",
                         JSON_MUERTO = "muerto";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_encuentros, null);

        // A non-empty tag, such as "42" from the lookup dialog, becomes die value 42; a null or
        // empty tag means a D100 roll here. A tag that is not a number makes parseInt throw
        // NumberFormatException.
        int valorDado;
        String tag = getTag();
        if (tag != null && !"".equals(tag)) {
            valorDado = Integer.parseInt(tag);
        } else {
            valorDado = Dado.lanzarDato(Dado.D100);
        }
        // The lookup result is used directly, so every value that can reach this point needs an
        // entry in the EC table.
        JSONObject valorTabla = GestorTablas.getValorTabla(valorDado, TipoTabla.EC, getActivity());

        // The monster name goes into the view with id idRaza in this dialog's layout.
        TextView eMonstruo = v.findViewById(R.id.idRaza);
        TextView eValorDado = v.findViewById(R.id.idRazaValorDado);
        TextView eValorAtaque = v.findViewById(R.id.idValorAtaque);
        TextView eDanno = v.findViewById(R.id.idDanno);
        TextView eDefensa = v.findViewById(R.id.idDefensa);
        TextView ePS = v.findViewById(R.id.idPuntosSalud);
        TextView eTalento = v.findViewById(R.id.idTalentoMonstruo);
        TextView eVida = v.findViewById(R.id.idMonstruoMuerto);

        // Set before reading the JSON, so the die value still shows when parsing fails.
        eValorDado.setText(String.valueOf(valorDado));

        // getString throws on the first missing key. Fields set before that key keep their text,
        // and the rest keep whatever the layout gives them.
        try {
            eMonstruo.setText(valorTabla.getString(JSON_MONSTRUO));
            eValorAtaque.setText(valorTabla.getString(JSON_VALOR_ATAQUE));
            eDanno.setText(valorTabla.getString(JSON_DANO));
            eDefensa.setText(valorTabla.getString(JSON_DEFENSA));
            ePS.setText(valorTabla.getString(JSON_PUNTOS_SALUD));
            eTalento.setText(valorTabla.getString(JSON_TALENTOS));
            eVida.setText(valorTabla.getString(JSON_MUERTO));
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
