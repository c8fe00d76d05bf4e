/*
 * Declares no fields or methods and holds no state.
 */
package cn.velbetra.land.ui.storage.map;

public class StorageMapStub {

}
