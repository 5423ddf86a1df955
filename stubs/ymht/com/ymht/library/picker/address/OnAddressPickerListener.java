// Stand-in for the ymht address picker (com.ymht.library, not served by any registry): the picker
// asks the caller for each level's names through the *Start callbacks and reports the picks with
// onEnsure. Written from the app's callers.
package com.ymht.library.picker.address;

/**
 * Callbacks of AddressPicker.
 */
public interface OnAddressPickerListener {

    /** The picker opened: supply the top-level names with provinceSuccess. */
    void onProvinceStart();

    /** A province was picked: open the city level (setOpenCity) and supply it with citySuccess. */
    void onCityStart(int provincePosition);

    /** A city was picked: open the district level (setOpenDistrict) and supply districtSuccess. */
    void onDistrictStart(int cityPosition);

    /** A district was picked. */
    void onStreetStart(int districtPosition);

    /** The picking ended; names of levels not reached are null. */
    void onEnsure(int provincePosition, String province, String city, String district, String street);
}
