package se.belbezo.player.ui.view.simulation;

import org.jdesktop.beansbinding.Converter;

import se.belbezo.facilialib.domain.common.IUnit;
import se.belbezo.facilialib.domain.common.UnitFactory;

/** Converts an UNIT to its full name and vice versa */
public class UnitToStringConverter extends Converter<IUnit, String> {

 @Override
 public String convertForward(IUnit value) {
  return value.getFullName();
 }

 @Override
 public IUnit convertReverse(String value) {
  // The string is passed unchanged to UnitFactory, so it should be a full name produced by
  // convertForward.
  return UnitFactory.getUnit(value);
 }
}
