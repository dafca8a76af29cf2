/*
 * Shows a full-screen search dialog whose result depends on a mapping modifier chosen in a
 * spinner. onCreateDialog gets one roll, from the tag or Dado, and looks up four TipoTabla.BQ
 * rows, one per modifier 0, 5, 10 and 20, storing them in va. Each spinner selection calls
 * establecerValoresVentana, which fills the time and description for that row and records its
 * index in posActual. The extra button then rolls a d10 and reads the matching range from the
 * "tabla" array of the row at posActual.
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
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import bps.d100dungeon.utils.Dado;
import bps.d100dungeon.utils.GestorTablas;
import bps.d100dungeon.utils.TipoTabla;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogBusqueda extends DialogFragment {

    private final String JSON_TIEMPO = "tiempo";
    private final String JSON_DESCRIPCION =  "descripcion";
    private final String JSON_TABLA = "tabla";

    /**
     * Holds the four looked-up rows, indexed like the modifiers in getModificador; built in
     * onCreateDialog and read by both listeners.
     */
    private JSONArray va;
    /**
     * Assigned in onCreateDialog and used by establecerValoresVentana and the extra listener, so
     * neither may run before the dialog is built.
     */
    private TextView tiempo = null, desc = null, modificador = null, descExtra = null;
    private Button btnAbrirExtra = null;
    /**
     * Index of the row now shown; the extra button reads va at this index.
     */
    private int posActual = 0;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialog = inflater.inflate(R.layout.dialog_busquedas, null);
        // El tag trae una tirada fija; si no hay, se lanza el dado
        int dadoInicial;
        String str = getTag();
        if(str == null || "".equals(str)){
            dadoInicial = Dado.lanzarDato(Dado.D100);
        }else{
            dadoInicial = Integer.parseInt(str);
        }
        // Un resultado por cada modificador de mapeo, con la tirada limitada a 100
        va = new JSONArray();
        try {
            for(int i = 0; i < 4; i++ ) {
                // Each roll is raised by its modifier and capped: a roll of 90 at index 3 gives
                // 110, which ctrlValorDado lowers to Dado.D100. A failed put stops the loop,
                // leaving later indexes absent.
                va.put(i, GestorTablas.getValorTabla(ctrlValorDado(dadoInicial + getModificador(i)), TipoTabla.BQ, getActivity()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Carga Array", "Error al cargar el array de busquedas");
        }

        Spinner modificadorMapeo = dialog.findViewById(R.id.idModificadorMapero);
        TextView valDado = dialog.findViewById(R.id.idRazaValorDado);
        tiempo = dialog.findViewById(R.id.idTiempo);
        desc = dialog.findViewById(R.id.idDescripcion);
        modificador = dialog.findViewById(R.id.idModificador);
        descExtra = dialog.findViewById(R.id.idDescExtra);
        btnAbrirExtra = dialog.findViewById(R.id.idBotonAbrir);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.color_mapeo, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modificadorMapeo.setAdapter(adapter);

        // Android's Spinner normally reports its initial selection too, which is what first fills
        // the fields from index 0.
        modificadorMapeo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("clickColorMapeo","Position: " + position + ", Id: " + id);
                establecerValoresVentana(va, position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });


        View.OnClickListener listenerExtra = new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // A fresh d10 is rolled on every press.
                int val = Dado.lanzarDato(Dado.D10);
                // GONE removes the button from the layout, so the extra text takes its place until
                // another selection resets both.
                btnAbrirExtra.setVisibility(View.GONE);
                descExtra.setVisibility(View.VISIBLE);
                try {
                    // buscarValorRango picks the entry of the row's "tabla" array that matches the
                    // d10, and its description is shown prefixed as "D10 (7): ..." for a roll of
                    // 7.
                    JSONObject datoExtra = GestorTablas.buscarValorRango(((JSONObject) va.get(posActual)).getJSONArray(JSON_TABLA), val);
                    descExtra.setText("D10 (" + val + "): " + datoExtra.getString(JSON_DESCRIPCION));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("click Datos Extra", "Error al extraer la descripción");
                }
            }
        };

        btnAbrirExtra.setOnClickListener(listenerExtra);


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
     * Updates the shown row and resets the extra section, so a d10 result from a previous modifier
     * never stays on screen.
     */
    private void establecerValoresVentana(JSONArray va, int pos){
        posActual = pos;
        // INVISIBLE hides both views but keeps their space.
        descExtra.setVisibility(View.INVISIBLE);
        btnAbrirExtra.setVisibility(View.INVISIBLE);

        try {
            tiempo.setText(((JSONObject) va.get(pos)).getString(JSON_TIEMPO));
            desc.setText(((JSONObject) va.get(pos)).getString(JSON_DESCRIPCION));
            // Shows the modifier of this index, for example "+10" at position 2 and "+0" at
            // position 0.
            modificador.setText("+"+getModificador(pos));
            // The extra button comes back only when the row has a non-empty "tabla" array; a
            // missing array throws and leaves it hidden.
            if(((JSONObject) va.get(pos)).getJSONArray(JSON_TABLA).length()>0){
                btnAbrirExtra.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("onCreateDialog", "Error al extraes información del json.", e);
        }
    }

    /**
     * Maps spinner positions 0 to 3 to the modifiers added to the roll; any other position throws
     * ArrayIndexOutOfBoundsException.
     */
    private int getModificador(int pos){
        int[] array = {0, 5, 10, 20};
        return array[pos];
    }

    /**
     * Only an upper cap; the modifiers are never negative, so values below range cannot come from
     * them.
     */
    private int ctrlValorDado(int val){
        if (val > Dado.D100) val = Dado.D100;
        return val;
    }
}
