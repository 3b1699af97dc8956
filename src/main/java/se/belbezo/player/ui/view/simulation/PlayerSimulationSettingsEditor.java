/*
 * Keeps the standard solver settings panel, but supplies its own general settings panel with a
 * custom layout. The inner panel's buildView first calls createComponents, then places the time,
 * date, output, time-series and discrete-time-point controls on an 11-column grid. It finally
 * stores the built panel in view. The fields it places are inherited from
 * GeneralSimulationSettingsPanel and are used here as created by createComponents.
 */
package se.belbezo.player.ui.view.simulation;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import se.belbezo.ecolego.domain.model.SimulationSettings;
import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.workbench.editors.settings.simulation.GeneralSimulationSettingsPanel;
import se.belbezo.ecolego.ui.workbench.editors.settings.simulation.SimulationSettingsEditor;
import se.belbezo.ecolego.ui.workbench.editors.settings.simulation.SolverSimulationSettingsPanel;
import se.belbezo.facilialib.gui.util.BelbezoPanelBuilder;
import se.belbezo.player.resources.PlayerMessages;

/**
 * Custom simulation settings editor.
 */
public class PlayerSimulationSettingsEditor extends SimulationSettingsEditor {

	@Override
	protected SolverSimulationSettingsPanel createSolverPanel() {
		// Returns the unchanged base solver panel.
		return new SolverSimulationSettingsPanel();
	}

	@Override
	protected GeneralSimulationSettingsPanel createGeneralPanel() {
		return new PlayerGeneralSimulationSettingsPanel();
	}

	
	/**
	 * Inner class that keeps the parent's fields and only changes how they are arranged.
	 */
	class PlayerGeneralSimulationSettingsPanel extends GeneralSimulationSettingsPanel {
		
		protected void buildView() {
			// Must come first; the fields placed below are read as createComponents leaves them.
			createComponents();
			// Columns: 1 labels, 3 fields, 5 unit labels, 7 date labels, 9 date pickers and 11
			// growing filler, with 3dlu gaps between them. The content rows are odd, from 1 to 15,
			// and the last row grows to take up the leftover height.
			FormLayout layout = new FormLayout(
					"60dlu,3dlu,50dlu,3dlu,60dlu,3dlu,pref,3dlu,80dlu,3dlu,pref:grow",
					"pref,3dlu,pref,3dlu,pref,3dlu,pref,3dlu,pref,3dlu,pref,3dlu,pref,3dlu,pref,pref:grow");

			PanelBuilder builder = new BelbezoPanelBuilder(layout);
			builder.setDefaultDialogBorder();
			CellConstraints cc = new CellConstraints();
			// xyw(1, 1, 11) spans all eleven columns, so the separator runs the full width.
			builder.addSeparator(
					PlayerMessages.getString("PlayerSimulationSettingsEditor.SimulationTimeSeparator"),
					cc.xyw(1, 1, 11));
			
			builder.addLabel(SimulationSettings.SETTING_START_TIME.getName(), cc.xy(1, 3, "right, default") );
			builder.add(startTimeTF, cc.xy(3,3));		
			builder.add(startTimeUnitL, cc.xy(5,3));
			
			builder.addLabel(SimulationSettings.SETTING_END_TIME.getName(), cc.xy(1, 5, "right, default") );
			builder.add(endTimeTF, cc.xy(3,5));		
			builder.add(endTimeUnitL, cc.xy(5,5));
			
			// Start and end dates share rows 3 and 5 with the start and end times, placed in
			// columns 7 and 9.
			builder.addLabel(SimulationSettings.SETTING_START_DATE.getName(), cc.xy(7, 3,"right, default"));	
			builder.add(startDateDP, cc.xy(9,3));
			
			builder.addLabel(SimulationSettings.SETTING_END_DATE.getName(), cc.xy(7, 5,"right, default"));	
			builder.add(endDateDP, cc.xy(9,5));
						
			builder.addSeparator(EcolegoLabels.OUTPUTS, cc.xyw(1, 7, 11));
			//Output options combo
			builder.addLabel(SimulationSettings.SETTING_OUTPUT_OPTIONS.getName(), cc.xy(1, 9, "right,default"));
			// Spans columns 3 to 5, the field column, gap and unit column.
			builder.add(outputOptionsCB, cc.xyw(3, 9, 3));						
						
			//Time Series
			builder.addLabel(EcolegoLabels.TIME_SERIES, cc.xy(1, 11, "right,top"));
			// Spans columns 3 to 11 and fills its cell, so the time-series panel widens with the
			// dialog.
			builder.add(timeSeriesP, cc.xyw(3, 11, 9,"f,f"));
			
			//Discrete Time Points
			builder.addLabel(EcolegoLabels.DISCRETE_TIME_POINTS, cc.xy(1, 13, "right,default"));
			builder.add(discreteTimePointsTF, cc.xyw(3, 13,9,"fill,top"));
			
			builder.addLabel(SimulationSettings.SETTING_ADD_LOOKUP_TABLE_TIMEPOINTS.getName(), 
					cc.xy(1,15, "right,default"));
			builder.add(addLookupTableCB, cc.xyw(3,15, 9,"fill,top"));
			
			// The finished panel is stored in view, which the parent class presents.
			view = builder.getPanel();			
		}		
		
	}
}
