/*
 * Player-specific defaults layered on the Ecolego defaults. install registers an instance, and
 * setApplicationInfo points preference, package and resource lookup at the player. setupUI adjusts
 * Swing look-and-feel entries after the parent's setup. Split pane and task pane colours are
 * copied from the current button colours so they follow the active theme, and the task pane
 * container gets a rounded, shadowed painter. Static helpers build the panels and buttons used by
 * player views, and the has* methods read three configuration switches that Main uses to choose
 * its startup steps.
 */
package se.belbezo.player.main;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.geom.Point2D;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.RectanglePainter;
import org.jdesktop.swingx.painter.effects.AreaEffect;
import org.jdesktop.swingx.painter.effects.ShadowPathEffect;

import se.belbezo.ecolego.main.EcolegoDefaults;
import se.belbezo.ecolego.simulation.SimulationManager;
import se.belbezo.ecolego.simulation.server.EServerType;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.util.BelbezoPanelBuilder;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.facilialib.resources.Resources;

public class PlayerDefaults extends EcolegoDefaults {

    /**
     * Fill colour of the rounded task pane painter; RGB 224, 224, 224 is a light grey.
     */
    public static final Color BACKGROUND_COLOR = new Color(224, 224, 224);
	/**
	 * Cached painter built by createRoundedCornerPainter; it is null until the first call.
	 */
	private RectanglePainter panelPainter; 
	
	public static void install() {
		install(new PlayerDefaults());
	}
    
    /**
     * The cast assumes the installed defaults are a PlayerDefaults, as install arranges. If other
     * defaults were installed, it throws ClassCastException.
     */
    public static PlayerDefaults getDefaults() {
        return (PlayerDefaults) EcolegoDefaults.getDefaults();
    }
    
    /**
     * Only en, ru and es are offered as locales. setApplicationName is called last, after the
     * prefixes and the bundle path are set.
     */
    public void setApplicationInfo() {
        Resources.setApplicationPrefix("player_prefs");
        Resources.setPackagePrefix("se.belbezo.player");
        Resources.setDefaultBundlePath("se.belbezo.player.resources.DefaultsBundle");
        Resources.setAvailableLocales(new String [] { "en", "ru", "es" });
        setApplicationName();
    }
    
	/**
	 * super.setupUI runs first, so the UIManager entries put here override the parent's values for
	 * the same keys. The simulation server type is set to INTERNAL on every call.
	 */
	@Override
	public void setupUI() {
		super.setupUI();

        SimulationManager.getInstance().setCurrentServerType(EServerType.INTERNAL);
        
        // The title font keeps the label font's family and style but is sized to 13 points. A
        // missing Label.font would make deriveFont throw NullPointerException.
        Font standardFont = UIManager.getFont("Label.font"); 

        Font titleFont = standardFont.deriveFont(13.0f);

		UIManager.put("TitledBorder.titleColor", Color.BLACK);
        UIManager.put("TitledBorder.font", titleFont);
        
        // These colours carry alpha. 32 out of 255 gives a faint divider focus tint, and 64 gives
        // a translucent dark line border.
        UIManager.put("SplitPane.dividerFocusColor", new Color(225, 245, 255, 32));
        Border splitPaneDividerBorder = BorderFactory.createLineBorder(new Color(32, 32, 32, 64));
        UIManager.put("SplitPaneDivider.border", splitPaneDividerBorder);

		//
		// Button
		//
        Color 
            foreground = UIManager.getDefaults().getColor("Button.foreground"),
            background = UIManager.getDefaults().getColor("Button.background"),
            highlight = UIManager.getDefaults().getColor("Button.highlight"),
            shadow = UIManager.getDefaults().getColor("Button.shadow"),
            darkShadow = UIManager.getDefaults().getColor("Button.darkShadow");
        
        //
		// SplitPane
		//
		UIManager.put("SplitPane.background", background);
		// Split pane shading reuses the button highlight and shadow colours read above, and the
		// split pane itself gets no border.
		UIManager.put("SplitPane.highlight", highlight);
		UIManager.put("SplitPane.shadow", shadow);
		UIManager.put("SplitPane.darkShadow", darkShadow);
		UIManager.put("SplitPane.border", BorderFactory.createEmptyBorder());
		
		UIManager.put("TaskPane.background", background);
		UIManager.put("TaskPane.foreground", foreground);
		UIManager.put("TaskPane.font", titleFont);
		UIManager.put("TaskPane.borderColor", shadow);

		// Task pane titles take the label foreground and a gradient from the button background to
		// its shadow colour. Hover uses the highlight colour.
		UIManager.put("TaskPane.titleForeground", UIManager.getColor("Label.foreground"));
		UIManager.put("TaskPane.titleBackgroundGradientStart", background);
		UIManager.put("TaskPane.titleBackgroundGradientEnd", shadow);
		UIManager.put("TaskPane.titleOver", highlight);
		UIManager.put("TaskPane.specialTitleOver", highlight);
		UIManager.put("TaskPane.specialTitleForeground", shadow);
		UIManager.put("TaskPane.specialTitleBackground", darkShadow);

		UIManager.put("TaskPaneContainer.background", background);
		UIManager.put("TaskPaneContainer.foreground", foreground);
	    UIManager.put("TaskPaneContainer.border", BorderFactory.createEmptyBorder(10,10,10,10));
	    // The painter comes from createRoundedCornerPainter, so this key holds the single cached
	    // instance. Setting opaque to TRUE on the next line makes the container paint its
	    // background.
	    UIManager.put("TaskPaneContainer.backgroundPainter", createRoundedCornerPainter());
	    UIManager.put("TaskPaneContainer.opaque", Boolean.TRUE);
	}

    /**
     * Each call builds a new effect: a half-transparent black shadow (alpha 128), 4 pixels wide,
     * shifted 0.7 right and 1.0 down.
     */
    public ShadowPathEffect createShadow() {
        ShadowPathEffect shadow = new ShadowPathEffect();
        shadow.setOffset(new Point2D.Float(0.7f, 1.0f));
        shadow.setEffectWidth(4);
        shadow.setBrushColor(new Color(0, 0, 0, 128));
        return shadow;
    }

	/**
	 * Built lazily on the first call and then reused. The rectangle has insets of 5 on each side,
	 * corners rounded with 10 by 10 arcs, a light grey fill and a black border of width 1. It is
	 * stretched to the component size and carries the drop shadow.
	 */
	public RectanglePainter createRoundedCornerPainter() {
		if(panelPainter == null) {
			panelPainter = new RectanglePainter(5, 5, 5, 5, 10, 10, true, BACKGROUND_COLOR, 1.0f, Color.BLACK);
			panelPainter.setPaintStretched(true);
			panelPainter.setAreaEffects(new AreaEffect[] { createShadow() });		
		}
		
		return panelPainter;
	}

    /**
     * The action is looked up by key in the ActionRepository. The button is made fully
     * transparent, with no painted border or filled area, so only its icon and label show.
     */
    public AbstractButton createButton(String key, String label) {
        AbstractButton button = ComponentFactory.createToolBarButton(ActionRepository.get(key), label);
        button.setOpaque(false);
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        return button;
    }

    /**
     * The dialog border set first is then replaced by an empty border of 2, 4, 4, 4. The cast to
     * JXPanel holds only when the builder was created on a JXPanel, as createTitledPanel does.
     */
    public static JXPanel configurePanel(PanelBuilder builder) {
        builder.setDefaultDialogBorder();
        builder.setBorder(BorderFactory.createEmptyBorder(2, 4, 4, 4));
        JXPanel materialP = (JXPanel) builder.getPanel();
        materialP.setOpaque(false);
        return materialP;
    }
    
    
    /**
     * The text field look-and-feel border is kept outside, with one extra pixel of padding on
     * every side inside it.
     */
    public static void addTextFieldBorder(JComponent c) {
        Border border = UIManager.getBorder("TextField.border");
        Border empty = BorderFactory.createEmptyBorder(1, 1, 1, 1);
        c.setBorder(BorderFactory.createCompoundBorder(border,empty));
    }

    /**
     * The icon is cleared so only the given text shows, with a 2 pixel margin on each side.
     */
    public static AbstractButton createTinyButton(String text, Action action) {
        AbstractButton button = ComponentFactory.createTinyToolBarButton(action);
        button.setMargin(new Insets(2, 2, 2, 2));
        button.setText(text);
        button.setIcon(null);
        return button;
    }

    /**
     * One growing column and three rows: the titled separator, a 3 dlu gap, and the view, which
     * fills its cell and grows with the panel.
     */
    public static Component createTitledPanel(String string, JComponent view) {
        FormLayout layout = new FormLayout(
                "0dlu:grow",
                "pref,3dlu,0dlu:grow");
        PanelBuilder builder = new BelbezoPanelBuilder(layout, new JXPanel());
        CellConstraints cc = new CellConstraints();
        
        builder.addSeparator(string, cc.xy(1, 1, "f,t"));
        builder.add(view, cc.xy(1,3,"f,f"));

        configurePanel(builder);
        return builder.getPanel();
    }

    /**
     * Returns true whenever library-file is set, whatever its value; Main.initLibrary then uses
     * that value as the file name.
     */
    public static boolean hasLibrary() {
        return getConfig().getString("library-file") != null;
    }

    /**
     * Switches Main.initDB; hasParameterDatabase below does the same for initParameterDB.
     */
    public static boolean hasDatabase() {
        return getConfig().getBoolean("radionuclide-db");
    }

    public static boolean hasParameterDatabase() {
        return getConfig().getBoolean("parameter-db");
    }
}
