/*
 * A full-screen dialog for looking up a value in one of the game tables. The user picks a table
 * from a spinner, then types a die value or rolls one, and opens that table's own dialog. Each
 * spinner selection looks up the chosen entry in TablaConsultas.TABLAS. That entry sets the table
 * type for the open button, the die for the roll button, and the allowed input range. The value in
 * the text field is passed to the opened dialog as its fragment tag. The table dialogs shown here
 * parse that tag as their die value, or roll their own D100 when it is empty.
 */
package bps.d100dungeon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import bps.d100dungeon.utils.Dado;
import bps.d100dungeon.utils.TablaConsultas;
import bps.d100dungeon.utils.TipoTabla;
import bps.d100dungeon.utils.filtros.RangoDados;

public class DialogConsulta extends DialogFragment {

    /**
     * Table type of the current spinner selection; it is null until establecerValoresVentana runs
     * and is read by the open button's switch.
     */
    private TipoTabla tablaLoad;
    private FragmentManager fManager;
    /**
     * Index of the most recently selected spinner item.
     */
    private int posActual = 0;
    /**
     * Die used by the roll button; it starts as D100 and is replaced with the die of each selected
     * table.
     */
    private int tipoDado = Dado.D100;
    /**
     * Held as a field because the spinner listener, both buttons and establecerValoresVentana read
     * or write it after onCreateDialog has returned.
     */
    private TextView eValor;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_consultas, null);

        // Cached so the open button can show the chosen table dialog on the same fragment manager.
        fManager = getFragmentManager();

        //Declaro el boton del dialogo Abrir
        Button btnOpenTabla = v.findViewById(R.id.idBotonAbrir);

        //Declaro el boton para lanzar el dado
        Button btnLanzarDado = v.findViewById(R.id.idLanzarDado);

        //Declaro el array con las listas a mostrar;
        Spinner spinTabla = v.findViewById(R.id.idTabla);
        eValor = v.findViewById(R.id.idValorDado);
        // Starting input limit of 1 to D100, used until a spinner selection installs the selected
        // table's own limit.
        eValor.setFilters(new InputFilter[]{new RangoDados(1, Dado.D100)});

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.lista_tablas, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinTabla.setAdapter(adapter);

        // Every selection, including the one the spinner makes when it is first set up, reloads
        // the table type, the die and the input filter.
        spinTabla.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                Log.d("clicListaTAbla", "Position: " + pos + ", Id: " + id);
                establecerValoresVentana(adapterView, pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                //TODO: Completar para no dejar el no restringido
            }
        });

        // Opens the dialog for the selected table and passes the typed value as the fragment tag,
        // where the target reads it as its die value.
        btnOpenTabla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment valorTabla = null;
                // tablaLoad must already have been set by a spinner selection, because a switch on
                // a null enum throws NullPointerException. Each table type the spinner can produce
                // also needs a case here, since valorTabla starts null and is shown with no check.
                switch (tablaLoad) {
                    case MP:
                        valorTabla = new DialogMapeo();
                        break;
                    case AD:
                        valorTabla = new DialogArmadura();
                        break;
                    case AM:
                        valorTabla = new DialogArmas();
                        break;
                    case BN:
                        valorTabla = new DialogBeneficios();
                        break;
                    case SM:
                        valorTabla = new DialogSuministros();
                        break;
                    case BQ:
                        valorTabla = new DialogBusqueda();
                        break;
                    case CP:
                        valorTabla = new DialogComponente();
                        break;
                    case EC:
                        valorTabla = new DialogEncuentros();
                        break;
                    case GG:
                        valorTabla = new DialogGeografias();
                        break;
                    case T:
                        valorTabla = new DialogTesoros();
                        break;
                    case HC:
                        valorTabla = new DialogHechizos();
                        break;
                    case ML:
                        valorTabla = new DialogMaleficios();
                        break;
                    case MS:
                        valorTabla = new DialogMisiones();
                        break;
                    case OJ:
                        valorTabla = new DialogObjetos();
                        break;
                    case REACCION_MONSTRUO:
                        valorTabla = new DialogReaccionMonstruo();
                        break;
                    case ATAQUE:
                        valorTabla = new DialogAtaque();
                        break;
                    case RZ:
                        valorTabla = new DialogRaza();
                        break;
                    case SD:
                        valorTabla = new DialogSenda();
                        break;
                    case PT:
                        valorTabla = new DialogPuerta();
                        break;
                }
                // For example, with "57" in the field the tag is "57" and the target dialog looks
                // up entry 57; with an empty field the target rolls its own value.
                valorTabla.show(fManager, eValor.getText().toString());
            }

        });

        btnLanzarDado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rolls the selected table's die, so the result matches that table's range rather
                // than always 1 to 100.
                eValor.setText(String.valueOf(Dado.lanzarDato(tipoDado)));
            }

        });

        // The only button just closes the dialog; nothing is returned to the caller.
        builder.setView(v)
                .setPositiveButton(R.string.btnCerrar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }

    /**
     * Points the window at the table the user picked. The adapter item's display text is the key
     * into TablaConsultas.TABLAS, so each lista_tablas entry needs a matching key, otherwise get
     * returns null and getTabla throws. For example, picking a table stored with a D10 die makes
     * the roll button roll a D10 and limits typed input to 1 to D10.
     */
    private void establecerValoresVentana(AdapterView<?> adapterView, int pos) {
        posActual = pos;
        // Clears the old value, because a value valid for the previous table may fall outside the
        // new table's range.
        eValor.setText("");
        String key = (String) adapterView.getAdapter().getItem(pos);
        tablaLoad = TablaConsultas.TABLAS.get(key).getTabla();
        tipoDado = TablaConsultas.TABLAS.get(key).getDado();
        // setFilters replaces the whole filter array, so only the new range applies from now on.
        eValor.setFilters(new InputFilter[]{new RangoDados(1, TablaConsultas.TABLAS.get(key).getDado())});
    }
}
