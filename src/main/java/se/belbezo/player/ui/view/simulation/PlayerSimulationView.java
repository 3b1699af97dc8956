/*
 * Builds a form for a project's simulation settings, with start and end time fields and their unit
 * labels, a simulation type choice with a scenarios check box and a simulation count, and a run
 * panel with run and stop buttons, a progress bar, a message pane and an error table.
 * createContent builds the three panels into fields, and buildView then lays them out.
 * notifyProjectChanged and updateBindings tie the widgets to the selected project's
 * SimulationSettings and ProbabilisticSettings through Beans Binding. Project changes reuse the
 * same binding objects and point them at the new settings. notifyProjectChanged uses the error
 * table and unit labels, so createContent must have run before the first project change.
 */
package se.belbezo.player.ui.view.simulation;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.swingx.JXPanel;

import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.domain.model.ProbabilisticSettings;
import se.belbezo.ecolego.domain.model.SimulationSettings;
import se.belbezo.ecolego.simulation.SimulationManager;
import se.belbezo.ecolego.ui.component.EcolegoComponentFactory;
import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.workbench.actions.HelpAction;
import se.belbezo.ecolego.ui.workbench.views.errors.ErrorTablePanel;
import se.belbezo.ecolego.ui.workbench.views.info.InformationPane;
import se.belbezo.ecolego.ui.workbench.views.simulation.SimulationMessageHandler;
import se.belbezo.ecolego.ui.workbench.views.simulation.SimulationProgressBar;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.component.textfield.SettingTextField;
import se.belbezo.facilialib.gui.util.BelbezoPanelBuilder;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.player.main.PlayerDefaults;
import se.belbezo.player.resources.PlayerMessages;
import se.belbezo.player.ui.PlayerWorkbench;
import se.belbezo.player.ui.view.AbstractPlayerView;

/**
 * Settings and actions to run a simulation.
 * 
 */
public class PlayerSimulationView extends AbstractPlayerView {

  /**
   * Returned by getId to identify this view.
   */
  public static final String ID = "player-simulation";
  /**
   * These widgets are created by the create...Panel methods and later bound to project settings in
   * createBindings.
   */
  private SettingTextField startTimeTF;
  private SettingTextField endTimeTF;
  private SettingTextField noSimulationsTF;
  private JRadioButton deterministicRB;
  private JRadioButton probabilisticRB;
  private JRadioButton sensitivityRB;
  private JCheckBox scenarioCB;
  /**
   * The error table is passed each project change so it can follow the selected project.
   */
  private ErrorTablePanel errorTableP;
  /**
   * Both unit labels start as "d" and are later set to the project's time unit full name, or
   * cleared when there is no project.
   */
  private JLabel startTimeUnitL;
  private JLabel endTimeUnitL;
  private JPanel simulationP;
  private JPanel generalP;

  /**
   * The old project is passed as null, so a non-null selected project always counts as a change
   * and gets bound at once. If nothing is selected, null equals null and nothing happens.
   */
  public PlayerSimulationView() {
    setIcon(Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/RunAll24.png"));
    setTitle(EcolegoLabels.SIMULATION);
    setDescription(PlayerMessages.getString("PlayerSimulationView.Description"));
    notifyProjectChanged(null, (EcolegoProject) PlayerWorkbench.getSelectionManager().getSelectedProject());
  }

  public boolean isAddPostProcessingButton() {
    return false;
  }
  
  /**
   * createActions and createProbabilisticPanel read this flag. While it is false, the sensitivity
   * action and radio button are kept out of the UI.
   */
  public boolean isSensitivityAnalysisSupported() {
    return false;
  }

  @Override
  public String getId() {
    return ID;
  }

  @Override
  public Action[] createActions() {
    // With the flag false, the array has four entries: run-all, simulation settings, probabilistic
    // settings and help.
    if (isSensitivityAnalysisSupported()) {
      return new Action[] { ActionRepository.get("run-all"), ActionRepository.get("show-simulation-settings"), ActionRepository.get("show-probabilistic-settings"),
          ActionRepository.get("show-sensitivity-analysis-settings"), new HelpAction(this.getClass()) };
    } else {
      return new Action[] { ActionRepository.get("run-all"), ActionRepository.get("show-simulation-settings"), ActionRepository.get("show-probabilistic-settings"),
          new HelpAction(this.getClass()) };
    }
  }

  @Override
  protected void createContent() {
    // Each call assigns fields that buildView and notifyProjectChanged read later, so the order
    // among the three panels does not matter.
    generalP = createGeneralPanel();
    probabilisticP = createProbabilisticPanel();
    simulationP = createSimulationPanel();
  }

  private JPanel createGeneralPanel() {
    startTimeTF = EcolegoComponentFactory.createSettingTextField(SimulationSettings.SETTING_START_TIME);
    endTimeTF = EcolegoComponentFactory.createSettingTextField(SimulationSettings.SETTING_END_TIME);
    // The three columns are field, gap and unit label. The rows are separator, gap, start label,
    // start field, gap, end label and end field, so each field sits in column 1 with its unit in
    // column 3 of the same row.
    FormLayout layout = new FormLayout("40dlu,3dlu,30dlu", "pref,3dlu,pref,pref,3dlu,pref,pref");
    PanelBuilder builder = new BelbezoPanelBuilder(layout, new JXPanel());
    CellConstraints cc = new CellConstraints();
    builder.addSeparator(PlayerMessages.getString("PlayerSimulationView.BasicSettingsSeparator"), cc.xyw(1, 1, 3));
    builder.addLabel(SimulationSettings.SETTING_START_TIME.getName(), cc.xy(1, 3));
    builder.add(startTimeTF, cc.xy(1, 4, "f,t"));
    // "d" is shown only until notifyProjectChanged writes the project's time unit.
    startTimeUnitL = builder.addLabel("d", cc.xy(3, 4));
    builder.addLabel(SimulationSettings.SETTING_END_TIME.getName(), cc.xy(1, 6));
    builder.add(endTimeTF, cc.xy(1, 7, "f,t"));
    endTimeUnitL = builder.addLabel("d", cc.xy(3, 7));
    return PlayerDefaults.configurePanel(builder);
  }

  private JPanel createProbabilisticPanel() {
    deterministicRB = ComponentFactory.createRadioButton(EcolegoLabels.DETERMINISTIC);
    // Deterministic is selected by default so the group shows a choice before any project is
    // bound.
    deterministicRB.setSelected(true);
    deterministicRB.setOpaque(false);
    probabilisticRB = ComponentFactory.createRadioButton(EcolegoLabels.PROBABILISTIC);
    probabilisticRB.setOpaque(false);
    sensitivityRB = ComponentFactory.createRadioButton(EcolegoLabels.SENSITIVITY_ANALYSIS);
    sensitivityRB.setOpaque(false);
    scenarioCB = ComponentFactory.createCheckBox(EcolegoLabels.SCENARIOS);
    scenarioCB.setOpaque(false);
    noSimulationsTF = EcolegoComponentFactory.createSettingTextField(ProbabilisticSettings.SETTING_NUMBER_OF_SIMULATIONS);
    // The group makes the three radio buttons exclusive, so selecting one clears the others. Each
    // of these changes then goes through that button's own READ_WRITE binding to its settings
    // property.
    ButtonGroup group = new ButtonGroup();
    group.add(deterministicRB);
    group.add(probabilisticRB);
    group.add(sensitivityRB);
    // The row spec is empty because DefaultFormBuilder adds a row for each appended line.
    FormLayout layout = new FormLayout("pref,3dlu,pref", "");
    DefaultFormBuilder builder = new DefaultFormBuilder(layout, new JXPanel());
    builder.setComponentFactory(new BelbezoPanelBuilder.ComponentFactoryDelegate());
    builder.appendSeparator(SimulationSettings.SETTING_SIMULATION_TYPE.getName());
    builder.nextLine();
    builder.append(deterministicRB);
    builder.nextLine();
    builder.append(probabilisticRB);
    builder.nextLine();
    // When the radio button is left out, it is still in the group and still bound in
    // createBindings.
    if (isSensitivityAnalysisSupported()) {
      builder.append(sensitivityRB);
      builder.nextLine();    
    }
    builder.append(scenarioCB);
    builder.nextLine();
    // This two-argument append puts the setting name in column 1 and the field in column 3.
    builder.append(ProbabilisticSettings.SETTING_NUMBER_OF_SIMULATIONS.getName(), noSimulationsTF);
    return PlayerDefaults.configurePanel(builder);
  }

  private JPanel createSimulationPanel() {
    JEditorPane messageTA = InformationPane.createInfoPane();
    messageTA.setEditable(false);
    errorTableP = new ErrorTablePanel();
    SimulationProgressBar progressB = new SimulationProgressBar();

    final JToolBar toolbar = ComponentFactory.createToolBar();
    // This uses the same run-all action that createActions offers, so both buttons share one
    // enabled state.
    AbstractButton runB = ComponentFactory.createToolBarButton(ActionRepository.get("run-all"));
    runB.setOpaque(false);
    runB.setContentAreaFilled(false);

    AbstractButton stopB = ComponentFactory.createToolBarButton(ActionRepository.get("stop"));
    stopB.setOpaque(false);
    stopB.setContentAreaFilled(false);
    toolbar.add(runB);
    toolbar.add(stopB);
    toolbar.addSeparator();
    toolbar.add(progressB);

    // Both listeners are registered on the SimulationManager singleton, so the progress bar and
    // message pane get events from any run. A new pair is added each time this method runs.
    SimulationManager.getInstance().addSimulationListener(progressB);
    SimulationManager.getInstance().addSimulationListener(new SimulationMessageHandler(messageTA));

    // The rows are toolbar, gap, information label, message pane, gap, error label and error
    // table. The two grow rows split any extra height between the message pane and the error
    // table.
    FormLayout layout = new FormLayout("pref:grow", "pref,3dlu,pref,1dlu:grow,3dlu,pref,1dlu:grow");
    PanelBuilder builder = new BelbezoPanelBuilder(layout, new JXPanel());
    CellConstraints cc = new CellConstraints();
    builder.add(toolbar, cc.xy(1, 1, "f,t"));
    builder.addLabel(EcolegoLabels.INFORMATION, cc.xy(1, 3, "l,t"));
    builder.add(ComponentFactory.createScrollPane(messageTA), cc.xy(1, 4, "f,f"));
    builder.addLabel(EcolegoLabels.ERRORS, cc.xy(1, 6, "l,t"));
    builder.add(errorTableP, cc.xy(1, 7, "f,f"));
    return PlayerDefaults.configurePanel(builder);
  }

  @Override
  protected JComponent buildView() {
    // The general and probabilistic panels stack in the left column, and the simulation panel
    // spans all three rows on the right.
    FormLayout layout = new FormLayout("pref, 3dlu, pref:grow", "pref,3dlu,pref:grow");
    PanelBuilder builder = new BelbezoPanelBuilder(layout);
    CellConstraints cc = new CellConstraints();
    builder.add(generalP, cc.xy(1, 1, "l,t"));
    builder.add(probabilisticP, cc.xy(1, 3, "l,t"));
    builder.add(simulationP, cc.xywh(3, 1, 1, 3, "f,f"));
    return builder.getPanel();
  }

  @Override
  public void notifyProjectChanged(EcolegoProject oldProject, EcolegoProject newProject) {
    // This is a reference check, so the same project passed again, or null twice, leaves the
    // bindings and labels as they are.
    if (oldProject != newProject) {
      errorTableP.notifyProjectChanged(oldProject, newProject);
      updateBindings(newProject);
      if (newProject != null) {
        // Both labels show the same single time unit from the project's simulation settings.
        startTimeUnitL.setText(newProject.getDataModel().getSimulationSettings().getTimeUnit().getFullName());
        endTimeUnitL.setText(newProject.getDataModel().getSimulationSettings().getTimeUnit().getFullName());
      } else {
        startTimeUnitL.setText("");
        endTimeUnitL.setText("");
      }
    }
  }

  /**
   * These bindings are built once in createBindings and later moved to each new project by
   * changing their source object.
   */
  AutoBinding<Object, Object, Object, Object> startTimeBinding;
  AutoBinding<Object, Object, Object, Object> endTimeBinding;
  AutoBinding<Object, Object, Object, Object> deterministicBinding;
  AutoBinding<Object, Object, Object, Object> probabilisticBinding;
  AutoBinding<Object, Object, Object, Object> sensitivityBinding;
  AutoBinding<Object, Object, Object, Object> scenarioBinding;
  AutoBinding<Object, Object, Object, Object> noSimulationsBinding;
  /**
   * Set only by createBindings, this flag tells updateBindings whether to create the bindings or
   * retarget them.
   */
  boolean bindingsCreated = false;
  /**
   * This binding runs one way, from the probabilistic radio button to the count field's enabled
   * state, and does not depend on any project.
   */
  AutoBinding<JRadioButton, Boolean, SettingTextField, Boolean> noSimulationsEnabledBinding;
  private JPanel probabilisticP;

  /**
   * Every bound project binding is unbound first, and then, for a non-null project, each is
   * retargeted and bound again. With a null project they stay unbound, so the widgets keep their
   * last values but no longer write to the old settings.
   */
  private void updateBindings(EcolegoProject newProject) {
    if (bindingsCreated) {
      // A binding left unbound by an earlier null project must not be unbound again, because Beans
      // Binding rejects unbinding an unbound binding.
      if (startTimeBinding.isBound()) {
        startTimeBinding.unbind();
      }
      if (endTimeBinding.isBound()) {
        endTimeBinding.unbind();
      }
      if (noSimulationsBinding.isBound()) {
        noSimulationsBinding.unbind();
      }
      if (deterministicBinding.isBound()) {
        deterministicBinding.unbind();
      }
      if (probabilisticBinding.isBound()) {
        probabilisticBinding.unbind();
      }
      if (sensitivityBinding.isBound()) {
        sensitivityBinding.unbind();
      }
      if (scenarioBinding.isBound()) {
        scenarioBinding.unbind();
      }
    }

    if (newProject != null) {
      SimulationSettings simSettings = newProject.getDataModel().getSimulationSettings();
      ProbabilisticSettings probSettings = newProject.getDataModel().getProbabilisticSettings();

      if (!bindingsCreated) {
        createBindings(simSettings, probSettings);
      } else {
        // Beans Binding only accepts a new source while unbound, which is why the unbinding above
        // must come first.
        startTimeBinding.setSourceObject(simSettings);
        endTimeBinding.setSourceObject(simSettings);
        noSimulationsBinding.setSourceObject(probSettings);
        deterministicBinding.setSourceObject(simSettings);
        probabilisticBinding.setSourceObject(simSettings);
        sensitivityBinding.setSourceObject(simSettings);
        scenarioBinding.setSourceObject(simSettings);
      }

      // Binding a READ_WRITE AutoBinding first copies the current settings values into the
      // widgets, so a new project's start time appears at once.
      startTimeBinding.bind();
      endTimeBinding.bind();
      noSimulationsBinding.bind();
      deterministicBinding.bind();
      probabilisticBinding.bind();
      sensitivityBinding.bind();
      scenarioBinding.bind();
    }
  }

  private void createBindings(SimulationSettings simSettings, ProbabilisticSettings probSettings) {
    // Each property name must match a bean property on the settings object, and the text fields
    // are bound through their "text" property.
    startTimeBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, simSettings, BeanProperty.create("startTime"), startTimeTF, BeanProperty
        .create("text"));
    endTimeBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, simSettings, BeanProperty.create("endTime"), endTimeTF, BeanProperty
        .create("text"));
    noSimulationsBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, probSettings, BeanProperty.create("numberOfSimulations"), noSimulationsTF,
        BeanProperty.create("text"));

    // Each radio button has its own boolean property. Picking probabilistic writes true to
    // "probabilistic", and the group's deselection writes false to "deterministic".
    deterministicBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, simSettings, BeanProperty.create("deterministic"), deterministicRB, BeanProperty
        .create("selected"));
    probabilisticBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, simSettings, BeanProperty.create("probabilistic"), probabilisticRB, BeanProperty
        .create("selected"));
    sensitivityBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, simSettings, BeanProperty.create("sensitivityAnalysis"), sensitivityRB, BeanProperty
        .create("selected"));
    scenarioBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, simSettings, BeanProperty.create("scenarios"), scenarioCB, BeanProperty
        .create("selected"));

    // If probabilistic is selected, the count field is enabled. Selecting deterministic disables
    // it. Nothing flows back from the field.
    noSimulationsEnabledBinding = Bindings.<JRadioButton, Boolean, SettingTextField, Boolean> createAutoBinding(AutoBinding.UpdateStrategy.READ, probabilisticRB, BeanProperty
        .<JRadioButton, Boolean> create("selected"), noSimulationsTF, BeanProperty.<SettingTextField, Boolean> create("enabled"));
    // This is bound here only once, because it links two widgets and so needs no retargeting when
    // the project changes.
    noSimulationsEnabledBinding.bind();

    // Once this is set, later updateBindings calls only retarget and rebind.
    bindingsCreated = true;
  }
}
