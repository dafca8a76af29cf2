/*
 * Shows a full-screen dialog where one roll is looked up in four tables, TipoTabla CP1 to CP4, and
 * a spinner chooses which of them to display. onCreateDialog takes the roll from the tag or Dado,
 * stores the four rows in va and sets up the spinner. Each selection calls
 * establecerValoresVentana, which reads the integer "componente" of the chosen row and uses it as
 * the roll for a second lookup in TipoTabla.CP, whose fields fill the view.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import bps.d100dungeon.utils.Dado;
import bps.d100dungeon.utils.GestorTablas;
import bps.d100dungeon.utils.TipoTabla;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogComponente extends DialogFragment{

    /**
     * JSON_OBJETO and JSON_COMPONENTE share the key "componente": in the CP1 to CP4 rows it is
     * read as an int, in the CP row as text.
     */
    private final String JSON_OBJETO = "componente";
    private final String JSON_DESCRIPCION =  "descripcion";
    private final String JSON_COMPONENTE = "componente";
    private final String JSON_PUNTOS = "puntos";

    /**
     * The four first-stage rows, indexed by spinner position; read by the selection listener after
     * onCreateDialog builds it.
     */
    private JSONArray va;
    /**
     * Set in onCreateDialog and filled on each selection; null before the dialog is created.
     */
    private TextView objeto = null, desc = null, puntos = null;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialog = inflater.inflate(R.layout.dialog_componentes, null);
        // El tag trae una tirada fija; si no hay, se lanza el dado
        int dadoInicial;
        String str = getTag();
        if(str == null || "".equals(str)){
            dadoInicial = Dado.lanzarDato(Dado.D100);
        }else{
            dadoInicial = Integer.parseInt(str);
        }
        // Un resultado por cada tabla CP1..CP4
        va = new JSONArray();
        try {
            for(int i = 0; i < 4; i++ ) {
                // The enum name is built as "CP1" to "CP4"; valueOf throws
                // IllegalArgumentException if TipoTabla lacks one of them. All four use the same
                // roll, unchanged.
                va.put(i, GestorTablas.getValorTabla(dadoInicial, TipoTabla.valueOf("CP"+(i+1)), getActivity()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Carga Array", "Error al cargar el array de busquedas");
        }

        // The spinner's entries come from R.array.tabla_componentes and their positions index va.
        Spinner tablaComponentes = dialog.findViewById(R.id.idTablaComponentes);
        TextView valDado = dialog.findViewById(R.id.idRazaValorDado);
        objeto = dialog.findViewById(R.id.idObjeto);
        desc = dialog.findViewById(R.id.idDescripcion);
        puntos = dialog.findViewById(R.id.idPuntos);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.tabla_componentes, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tablaComponentes.setAdapter(adapter);

        tablaComponentes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selection's position maps straight to the CP table number minus one:
                // position 2 shows the CP3 result.
                Log.d("clickColorMapeo","Position: " + position + ", Id: " + id);
                establecerValoresVentana(va, position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });


        valDado.setText(String.valueOf(dadoInicial));
        builder
                .setView(dialog)
                .setPositiveButton(R.string.btnCerrar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }

    /**
     * The second lookup runs on every selection and is not stored, so switching back to a table
     * repeats it.
     */
    private void establecerValoresVentana(JSONArray va, int pos){

        try {
            // El valor de la tabla elegida indica la fila de la tabla CP
            JSONObject componente = GestorTablas.getValorTabla(va.getJSONObject(pos).getInt(JSON_COMPONENTE), TipoTabla.CP, getActivity());
            objeto.setText(componente.getString(JSON_OBJETO));
            desc.setText(componente.getString(JSON_DESCRIPCION));
            puntos.setText(componente.getString(JSON_PUNTOS));
        } catch (JSONException e) {
            // Only logged, so the spinner stays usable after a bad row.
            e.printStackTrace();
            Log.e("onCreateDialog", "Error al extraes información del json.", e);
        }
    }

}
