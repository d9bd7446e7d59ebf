// Replacement for bigkoo pickerview's item interface (no registry serves it): the text an option
// shows.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
