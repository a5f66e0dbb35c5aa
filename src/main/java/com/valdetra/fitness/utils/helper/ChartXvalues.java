/*
 * Holds two text labels and a measurement time for one chart point, and orders points by
 * measureTime ascending so that sorting a list puts them in time order.
 */
package com.valdetra.fitness.utils.helper;

public class ChartXvalues implements Comparable<ChartXvalues>
{
    String type1;
    String type2;
    long measureTime;

    public ChartXvalues()
    {
    }

    public ChartXvalues(String type1, String type2, long measureTime)
    {
        this.type1 = type1;
        this.type2 = type2;
        this.measureTime = measureTime;
    }

    public String getType1()
    {
        return type1;
    }

    public void setType1(String type1)
    {
        this.type1 = type1;
    }

    public String getType2()
    {
        return type2;
    }

    public void setType2(String type2)
    {
        this.type2 = type2;
    }

    public long getMeasureTime()
    {
        return measureTime;
    }

    public void setMeasureTime(long measureTime)
    {
        this.measureTime = measureTime;
    }

    /**
     * Returns 1, 0 or -1 from direct comparisons, for example 500 against 200 gives 1. Comparing
     * directly means large long differences are never narrowed to an int.
     */
    @Override
    public int compareTo(ChartXvalues chartXvalues)
    {
        return getMeasureTime() > chartXvalues.getMeasureTime()? 1
            : getMeasureTime() == chartXvalues.getMeasureTime() ? 0 : -1;
    }
}
