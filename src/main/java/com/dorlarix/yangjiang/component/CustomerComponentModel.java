package com.dorlarix.yangjiang.component;

/**
 * One configurable field of the port application form (GET prediction extend params). type picks
 * the row: 1 dropdown, 2 time, 3 number, 4 radio, 5 multiple choice, anything else free text. list
 * holds the options as "label:value,label:value". value is what the user entered; it starts as
 * defaultValue on the first bind and is sent back with id and column.
 */
public class CustomerComponentModel {
    private String id;
    private String name;    //名称
    private String title;    //弹窗标题
    private int type;    //组件类型
    private boolean need;    //是否必填
    private String value;    //填写的值
    private String defaultValue;    //默认值
    private String regular;    //校验正则
    private String column;    //字段
    private String list;    //选项
    private String hint;    //提示
    private int length;    //最大长度
    private String unit;    //单位
    private int dataType;    //数据类型
    private String dataFormat;    //数据格式

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isNeed() {
        return need;
    }

    public void setNeed(boolean need) {
        this.need = need;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getRegular() {
        return regular;
    }

    public void setRegular(String regular) {
        this.regular = regular;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(String dataFormat) {
        this.dataFormat = dataFormat;
    }
}
