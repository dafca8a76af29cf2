/*
 * Shows one entry of the mission table in a full-screen dialog. A roll value is taken from the
 * fragment tag, or rolled here when the tag is empty. GestorTablas.getValorTabla turns that value
 * into a JSON entry of TipoTabla.MS, and the entry's text fields fill the inflated layout. A
 * single Close button dismisses the dialog, and nothing is kept once onCreateDialog returns.
 */
package bps.d100dungeon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import bps.d100dungeon.utils.Dado;
import bps.d100dungeon.utils.GestorTablas;
import bps.d100dungeon.utils.TipoTabla;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogMisiones extends DialogFragment {

    /**
     * Keys of the mission entry; each is read with getString, so every one must exist in the entry
     * or the reads stop there.
     */
    private final String JSON_MISION = "mision";
    private final String JSON_DESCRIPCION = "descripcion";
    private final String JSON_MOD_ENCUENTRO = "modificador_encuentro";
    private final String JSON_FRACASO = "fracaso";
    private final String JSON_EXITO = "exito";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                                            android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        View dlgLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_misiones, null);

        int valorDado;
        String tagDlg = getTag();
        // Es posible que la tirada de dados ya se haya realizado en otra pantalla y se pasa por el TAG
        if(tagDlg == null || "".equals(tagDlg)){
            valorDado = Dado.lanzarDato(Dado.D100);
        }else{
            valorDado = Integer.parseInt(tagDlg);
        }

        JSONObject valorTabla = GestorTablas.getValorTabla(valorDado, TipoTabla.MS, getActivity());

        TextView mision = dlgLayout.findViewById(R.id.idRaza);
        TextView valorDadoT = dlgLayout.findViewById(R.id.idRazaValorDado);
        TextView descripcion = dlgLayout.findViewById(R.id.idDescripcion);
        TextView fracaso = dlgLayout.findViewById(R.id.idFracaso);
        TextView exito = dlgLayout.findViewById(R.id.idExito);
        TextView modificadorEncuentro = dlgLayout.findViewById(R.id.idModificaorEncuentro);

        // Set before the try block, so the roll number is shown even when the entry lacks one of
        // the keys.
        valorDadoT.setText(String.valueOf(valorDado));

        // getString throws on the first missing key, so every field after it keeps its layout
        // text; for example, without "modificador_encuentro" the success and failure texts stay
        // unset.
        try{
            mision.setText(valorTabla.getString(JSON_MISION));
            descripcion.setText(valorTabla.getString(JSON_DESCRIPCION));
            modificadorEncuentro.setText(valorTabla.getString(JSON_MOD_ENCUENTRO));
            exito.setText(valorTabla.getString(JSON_EXITO));
            fracaso.setText(valorTabla.getString(JSON_FRACASO));
        } catch (JSONException e){
            e.printStackTrace();
            Log.e("onCreateDialog", "Error al extraes información del json.", e);
        }

        builder.setView(dlgLayout)
                .setPositiveButton(R.string.btnCerrar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        return builder.create();
    }
}
