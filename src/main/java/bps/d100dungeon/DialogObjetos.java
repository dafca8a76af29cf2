/*
 * Shows one item-table entry (TipoTabla.OJ) for a roll taken from the fragment tag or a fresh
 * Dado.D100 roll, and may offer one extra D10 roll on a sub-table carried in the entry. The entry
 * is kept in the field va so the click listener, which runs after onCreateDialog returns, can
 * still read its "tabla" array; the view fields are kept for the same reason. The button for the
 * extra roll appears only when that array is non-empty, and it hides itself after one use.
 */
package bps.d100dungeon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import bps.d100dungeon.utils.Dado;
import bps.d100dungeon.utils.GestorTablas;
import bps.d100dungeon.utils.TipoTabla;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogObjetos extends DialogFragment {

    /**
     * Keys of the item entry; "tabla" holds the sub-table rows, and each row must carry its own
     * "descripcion".
     */
    private final String JSON_OBJETO = "objeto";
    private final String JSON_DESCRIPCION = "descripcion";
    private final String JSON_VALOR = "valor";
    private final String JSON_TABLA = "tabla";

    private TextView objeto = null;
    private TextView desc = null;
    private TextView valor = null;
    private TextView descExtra = null;
    private Button btnAbrirExtra = null;
    /**
     * Entry from GestorTablas.getValorTabla; set in onCreateDialog and read again by the button's
     * listener.
     */
    private JSONObject va = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                                            android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        View dlgLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_objetos, null);

        int valorDado;
        String tagDlg = getTag();
        // Es posible que la tirada de dados ya se haya realizado en otra pantalla y se pasa por el TAG
        if(tagDlg == null || "".equals(tagDlg)){
            valorDado = Dado.lanzarDato(Dado.D100);
        }else{
            valorDado = Integer.parseInt(tagDlg);
        }

        va = GestorTablas.getValorTabla(valorDado, TipoTabla.OJ, getActivity());

        TextView valorDadoT = dlgLayout.findViewById(R.id.idRazaValorDado);

        objeto = dlgLayout.findViewById(R.id.idObjeto);
        desc = dlgLayout.findViewById(R.id.idDescripcion);
        valor = dlgLayout.findViewById(R.id.idValor);

        descExtra = dlgLayout.findViewById(R.id.idDescExtra);
        btnAbrirExtra = dlgLayout.findViewById(R.id.idBotonAbrir);

        // Both start hidden; INVISIBLE keeps their space in the layout. The button is made visible
        // below only if the entry has sub-table rows.
        descExtra.setVisibility(View.INVISIBLE);
        btnAbrirExtra.setVisibility(View.INVISIBLE);

        try{
            objeto.setText(va.getString(JSON_OBJETO));
            desc.setText(va.getString(JSON_DESCRIPCION));
            valor.setText(va.getString(JSON_VALOR));

            // If "tabla" is missing, getJSONArray throws here and the button stays hidden; the
            // same happens if any earlier key is missing, since all reads share one try block.
            if(va.getJSONArray(JSON_TABLA).length() > 0){
                btnAbrirExtra.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e){
            e.printStackTrace();
            Log.e("onCreateDialog", "Error al extraes información del json.", e);
        }

        View.OnClickListener clickListener =  new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click rolls Dado.D10 and picks the sub-table row whose range holds it via
                // GestorTablas.buscarValorRango; for example, a roll of 7 shows "D10 (7): "
                // followed by that row's description.
                int tirada = Dado.lanzarDato(Dado.D10);
                // GONE removes the button from the layout, so the extra roll can be made only once
                // per dialog.
                btnAbrirExtra.setVisibility(View.GONE);
                descExtra.setVisibility(View.VISIBLE);
                try{
                    JSONObject descripcion = GestorTablas.buscarValorRango(va.getJSONArray(JSON_TABLA), tirada);
                    descExtra.setText("D10 ("+ tirada +"): " + descripcion.getString(JSON_DESCRIPCION));
                }catch (JSONException e){
                    e.printStackTrace();
                    Log.e("click Datos Extra", "Error al extraer la descripción");
                }
            }
        };

        btnAbrirExtra.setOnClickListener(clickListener);

        valorDadoT.setText(String.valueOf(valorDado));

        builder.setView(dlgLayout)
                .setPositiveButton(R.string.btnCerrar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        return builder.create();
    }
}
