/*
 * Hosts the main layout and opens one dialog per button: each generar method creates a new dialog
 * fragment and shows it through the framework fragment manager with an empty tag. Every handler
 * has the public void (View) form that a layout onClick attribute invokes, and none keeps state
 * between calls.
 */
package bps.d100dungeon;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
  }

  /**
   * getFragmentManager returns the framework manager, the one an android.app.DialogFragment such
   * as DialogTesoros is shown with.
   */
  public void generarMapeado(View view) {
    DialogMapeo dialogMapeo = new DialogMapeo();
    dialogMapeo.show(getFragmentManager(), "");
  }

  public void generarArmadura(View v) {
    DialogArmadura da = new DialogArmadura();
    da.show(getFragmentManager(), "");
  }

  public void generarArma(View v) {
    DialogArmas da = new DialogArmas();
    da.show(getFragmentManager(), "");
  }

  public void generarBeneficios(View v) {
    DialogBeneficios da = new DialogBeneficios();
    da.show(getFragmentManager(), "");
  }

  public void generarBusqueda(View v) {
    DialogBusqueda da = new DialogBusqueda();
    da.show(getFragmentManager(), "");
  }

  public void generarComponente(View v) {
    DialogComponente da = new DialogComponente();
    da.show(getFragmentManager(), "");
  }

  public void generarEncuentro(View v) {
    DialogEncuentros da = new DialogEncuentros();
    da.show(getFragmentManager(), "");
  }

  public void generarGeografia(View v) {
    DialogGeografias da = new DialogGeografias();
    da.show(getFragmentManager(), "");
  }

  public void generarHechizos(View v) {
    DialogHechizos da = new DialogHechizos();
    da.show(getFragmentManager(), "");
  }

  public void generarMaleficios(View v) {
    DialogMaleficios da = new DialogMaleficios();
    da.show(getFragmentManager(), "");
  }

  public void generarMisiones(View v) {
    DialogMisiones da = new DialogMisiones();
    da.show(getFragmentManager(), "");
  }

  public void generarObjetos(View v) {
    DialogObjetos da = new DialogObjetos();
    da.show(getFragmentManager(), "");
  }

  public void generarSumistros(View v) {
    DialogSuministros da = new DialogSuministros();
    da.show(getFragmentManager(), "");
  }

  public void generarTesoros(View v) {
    DialogTesoros da = new DialogTesoros();
    // The empty tag matters here: DialogTesoros treats an empty or null tag as a request to roll a
    // new d100 instead of parsing one.
    da.show(getFragmentManager(), "");
  }

  public void generarReaccionMonstruo(View view) {
    DialogReaccionMonstruo da = new DialogReaccionMonstruo();
    da.show(getFragmentManager(), "");
  }

  public void generarAtaque(View view) {
    DialogAtaque da = new DialogAtaque();
    da.show(getFragmentManager(), "");
  }

  public void generarPersonaje(View view) {
    DialogPersonaje da = new DialogPersonaje();
    da.show(getFragmentManager(), "");
  }

  /**
   * Each call adds a new fragment, so tapping twice opens two stacked dialogs.
   */
  public void generarConsulta(View view) {
    DialogConsulta da = new DialogConsulta();
    da.show(getFragmentManager(), "");
  }
}
