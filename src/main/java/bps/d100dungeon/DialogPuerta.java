/*
 * Shows one door-table entry (TipoTabla.PT) in a full-screen dialog, for a roll passed in the
 * fragment tag or, when the tag is null or empty, a fresh Dado.D100 roll. The entry's nine text
 * fields are code, door, description, state, attribute and its modifier, skill, success and
 * failure. Each is copied into its matching TextView, and a Close button dismisses the dialog.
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

public class DialogPuerta extends DialogFragment {

    /**
     * Every key below is read with getString, so a door entry must hold all nine for the dialog to
     * be fully filled.
     */
    private final String JSON_CODIGO = "codigo";
    private final String JSON_PUERTA = "puerta";
    private final String JSON_DESCRIPCION = "descripcion";
    private final String JSON_ESTADO_PUERTA = "estado_puerta";
    private final String JSON_ATRIBUTO = "atributo";
    private final String JSON_HABILIDAD = "habilidad";
    private final String JSON_EXITO = "exito";
    private final String JSON_FRACASO = "fracaso";
    private final String JSON_MODIFICADOR_ATRIBUTO = "mod_atributo";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                                            android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        View dlgLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_puerta, null);

        int valorDado;
        String tagDlg = getTag();
        // Es posible que la tirada de dados ya se haya realizado en otra pantalla y se pasa por el TAG
        if(tagDlg == null || "".equals(tagDlg)){
            valorDado = Dado.lanzarDato(Dado.D100);
        }else{
            valorDado = Integer.parseInt(tagDlg);
        }

        JSONObject valorTabla = GestorTablas.getValorTabla(valorDado, TipoTabla.PT, getActivity());

        TextView codigo = dlgLayout.findViewById(R.id.idCodigo);
        TextView valorDadoc = dlgLayout.findViewById(R.id.idValorDado);
        TextView puerta = dlgLayout.findViewById(R.id.idPuerta);
        TextView descripcion = dlgLayout.findViewById(R.id.idDescripcion);
        TextView estadoPuerta = dlgLayout.findViewById(R.id.idEstado);
        TextView atributo = dlgLayout.findViewById(R.id.idAtributo);
        TextView habilidad = dlgLayout.findViewById(R.id.idHabilidad);
        TextView exito = dlgLayout.findViewById(R.id.idExito);
        TextView fracaso = dlgLayout.findViewById(R.id.idFracaso);
        TextView modificadorAtributo = dlgLayout.findViewById(R.id.idModificadorAtributo);

        // Reads stop at the first missing key. Because the roll number is written after "codigo",
        // an entry without "codigo" shows neither the code nor the roll, and nothing below them.
        try{
            codigo.setText(valorTabla.getString(JSON_CODIGO));
            valorDadoc.setText(String.valueOf(valorDado));
            puerta.setText(valorTabla.getString(JSON_PUERTA));
            descripcion.setText(valorTabla.getString(JSON_DESCRIPCION));
            estadoPuerta.setText(valorTabla.getString(JSON_ESTADO_PUERTA));
            atributo.setText(valorTabla.getString(JSON_ATRIBUTO));
            // The attribute modifier is filled right after the attribute and before the skill, so
            // a missing "mod_atributo" also leaves the skill, success and failure texts blank.
            modificadorAtributo.setText(valorTabla.getString(JSON_MODIFICADOR_ATRIBUTO));
            habilidad.setText(valorTabla.getString(JSON_HABILIDAD));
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
